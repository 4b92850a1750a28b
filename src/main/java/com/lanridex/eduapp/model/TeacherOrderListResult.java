/*
 * Holds a teacher order list reply: BaseResult's common fields plus a list of DataBean entries.
 * Each entry is one order with its times, prices and three separate integer status codes. The
 * class only stores values; nothing is validated or computed from other fields.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.BaseResult;

import java.util.List;

/**
 * One page of the teacher's orders.
 */
public class TeacherOrderListResult extends BaseResult {

    /**
     * Null until setData is called; getData returns the stored list itself, so edits to it change
     * this result.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The numeric fields are primitives, so any that were never set read as 0, which matches
     * neither the status value 3 nor the refundStatus value 1.
     */
    public static class DataBean {

        private int orderId;
        /**
         * Kept as text, apart from the numeric orderId; nothing here links the two.
         */
        private String orderNo;
        private String grade;
        private String subTitle;
        /**
         * Begin and end times stay as the strings they were set with; nothing here parses or
         * compares them.
         */
        private String teaBeginTime;
        private String teaEndTime;
        /**
         * serveTime, onePrice and orderAmount are doubles, so a fractional value such as 1.5 is
         * kept as set.
         */
        private double serveTime;
        private double onePrice;
        private double orderAmount;
        /**
         * A separate code from status and refundStatus; the three are set and read independently.
         */
        private int orderStatus;
        /**
         * 3 while the price can still be changed.
         */
        private int status;
        /**
         * 1 while a cancellation is pending.
         */
        private int refundStatus;
        private String loseCause;
        private String fileUrl;
        private int byUserId;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTeaBeginTime() {
            return teaBeginTime;
        }

        public void setTeaBeginTime(String teaBeginTime) {
            this.teaBeginTime = teaBeginTime;
        }

        public String getTeaEndTime() {
            return teaEndTime;
        }

        public void setTeaEndTime(String teaEndTime) {
            this.teaEndTime = teaEndTime;
        }

        public double getServeTime() {
            return serveTime;
        }

        public void setServeTime(double serveTime) {
            this.serveTime = serveTime;
        }

        public double getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(double onePrice) {
            this.onePrice = onePrice;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        /**
         * Returns null when no cause was set, so a caller that shows it needs its own fallback.
         */
        public String getLoseCause() {
            return loseCause;
        }

        public void setLoseCause(String loseCause) {
            this.loseCause = loseCause;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getByUserId() {
            return byUserId;
        }

        public void setByUserId(int byUserId) {
            this.byUserId = byUserId;
        }
    }
}
