package com.lanridex.eduapp.bean.netresult;

/**
 * Reply to publishing an order. data carries a second, business code.
 */
public class PublishOrderResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * "20000" or empty on success; "50000"/"50001" when real-name verification is missing or in
         * review.
         */
        private String code;
        private String msg;
        private int orderId;
        /**
         * Text: passed on as an extra read with getStringExtra.
         */
        private String orderStatus;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
