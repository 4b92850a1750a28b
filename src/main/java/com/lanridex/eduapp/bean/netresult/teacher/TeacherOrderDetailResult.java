/*
 * Holds one order as its teacher sees it: a user's name and head picture, the place, subject and
 * grade, time range, prices, the description, and status codes for the order, cancelling and
 * refunds. It has no logic; every getter returns what its setter stored, and the int codes read as
 * 0 when absent. Its fields overlap HomeOrderListResult.DataBean and
 * OrderUserQueryResult.DataBean, but it extends neither, so a change to one is not carried to the
 * others.
 */
package com.lanridex.eduapp.bean.netresult.teacher;

import com.lanridex.eduapp.bean.netresult.BaseResult;

/**
 * One order seen by its teacher.
 */
public class TeacherOrderDetailResult extends BaseResult {

    /**
     * Null until set, so getData().getOrderStatus() needs a null check first or throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String headImg;
        private String fileUrl;
        private String areaName;
        private String teaAddress;
        private String orderNo;
        /**
         * onePrice, serveTime and orderAmount are independent doubles. Nothing here makes
         * orderAmount equal onePrice times serveTime, e.g. 100 * 1.5 = 150; each holds what the
         * reply sent.
         */
        private double onePrice;
        private String userName;
        private String subTitle;
        private String grade;
        private double serveTime;
        private String teaBeginTime;
        private String teaEndTime;
        private String orderDesc;
        private double orderAmount;
        /**
         * orderStatus, refundStatus and status are separate int codes, each 0 when absent; their
         * meanings are not set in this class.
         */
        private int orderStatus;
        /**
         * Relative to the viewer: 1 I asked to cancel, 0 the other party asked, anything else none.
         */
        private int cancalStatus;
        /**
         * refundCause, remark and loseCause are free text and null when the reply omits them.
         */
        private String refundCause;
        private String remark;
        private int refundStatus;
        private int status;
        private String loseCause;
        /**
         * byUserId is an int here but a String in OrderUserQueryResult, so code that handles both
         * order shapes must convert to match them; e.g. 42 here equals "42" there only after
         * String.valueOf or Integer.parseInt.
         */
        private int byUserId;
        /**
         * orderId is an int, as in HomeOrderListResult, and reads as 0 if absent.
         */
        private int orderId;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getTeaAddress() {
            return teaAddress;
        }

        public void setTeaAddress(String teaAddress) {
            this.teaAddress = teaAddress;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public double getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(double onePrice) {
            this.onePrice = onePrice;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public double getServeTime() {
            return serveTime;
        }

        public void setServeTime(double serveTime) {
            this.serveTime = serveTime;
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

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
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

        /**
         * The value depends on who views the order: if the teacher asked to cancel, the teacher
         * sees 1 and the other party sees 0. Because 0 is also the int default, a reply that omits
         * the key reads the same as the other party asking.
         */
        public int getCancalStatus() {
            return cancalStatus;
        }

        public void setCancalStatus(int cancalStatus) {
            this.cancalStatus = cancalStatus;
        }

        public String getRefundCause() {
            return refundCause;
        }

        public void setRefundCause(String refundCause) {
            this.refundCause = refundCause;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLoseCause() {
            return loseCause;
        }

        public void setLoseCause(String loseCause) {
            this.loseCause = loseCause;
        }

        public int getByUserId() {
            return byUserId;
        }

        public void setByUserId(int byUserId) {
            this.byUserId = byUserId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
    }
}
