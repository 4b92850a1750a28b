/*
 * Holds a page of the parent's orders. Each DataBean mixes the order's own fields (number, status,
 * time range, grade, subject, prices, refund and review codes) with the person fields userName,
 * headImg and universty. Only getters and setters are defined, and nothing here checks or derives
 * values, so any relation between the amounts rests on what the reply sends.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * One page of the parent's orders.
 */
public class OrderUserQueryResult extends BaseResult {

    /**
     * Null until set; with a list type a missing key leaves it null rather than empty, so callers
     * check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * orderId is an int here while NotificationDetailResult keeps orderId as text, so passing
         * an id between the two needs String.valueOf or Integer.parseInt, and the latter throws
         * NumberFormatException on non-numeric text.
         */
        private int orderId;
        private String orderNo;
        private int orderStatus;
        /**
         * serveTime is a double, so a fractional value such as 1.5 is kept rather than cut to 1.
         */
        private double serveTime;
        private String teaBeginTime;
        private String teaEndTime;
        private String grade;
        private String subTitle;
        private double onePrice;
        /**
         * verifyNumber is text, so a value with leading zeros such as "0042" survives, where an
         * int would turn it into 42.
         */
        private String verifyNumber;
        private String loseCause;
        /**
         * orderAmount and realAmount are stored side by side and nothing here ties them together,
         * so a screen showing both reads each from the reply; PayWalletEnoughResult also carries a
         * realAmount of its own.
         */
        private double orderAmount;
        private double realAmount;
        private String fileUrl;
        /**
         * refundStatus, evaluate and orderNumber are primitives and read as 0 when the reply
         * leaves them out.
         */
        private int refundStatus;
        private int evaluate;
        /**
         * The teacher's id as text: ActivityAddEvaluate reads it back with getStringExtra.
         */
        private String byUserId;
        private String userName;
        private String headImg;
        private String universty;
        /**
         * orderNumber is separate from the text orderNo and the int orderId; none of the three is
         * derived from another here.
         */
        private int orderNumber;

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

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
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

        public double getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(double onePrice) {
            this.onePrice = onePrice;
        }

        public String getVerifyNumber() {
            return verifyNumber;
        }

        public void setVerifyNumber(String verifyNumber) {
            this.verifyNumber = verifyNumber;
        }

        public String getLoseCause() {
            return loseCause;
        }

        public void setLoseCause(String loseCause) {
            this.loseCause = loseCause;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(double realAmount) {
            this.realAmount = realAmount;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(int evaluate) {
            this.evaluate = evaluate;
        }

        public String getByUserId() {
            return byUserId;
        }

        public void setByUserId(String byUserId) {
            this.byUserId = byUserId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getUniversty() {
            return universty;
        }

        public void setUniversty(String universty) {
            this.universty = universty;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
}
