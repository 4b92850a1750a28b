/*
 * Holds one reply carrying a page of message entries. Each DataBean has the message text, its
 * creation time, a type code and the order it concerns. Only the data list is added to what
 * BaseResult holds, and the nested bean is plain getter and setter state with no logic.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * One page of messages of one category.
 */
public class NotificationDetailResult extends BaseResult {

    /**
     * Null until setData runs or the reply fills it, so a loop over it needs a null check first;
     * an empty page gives an empty list, a missing key gives null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String createTime;
        private String messageContent;
        /**
         * messageType, orderStatus and orderType are primitive ints, so each reads as 0 when the
         * reply omits it, and 0 cannot be told apart from absent.
         */
        private int messageType;
        /**
         * A String: it is passed on as an extra that the order screens read with getStringExtra.
         */
        private String orderId;
        private int orderStatus;
        private int orderType;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }
    }
}
