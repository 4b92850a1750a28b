/*
 * Holds the payload for one order's detail view: a BaseResult subclass with a single DataBean
 * under data. DataBean is a flat record of private fields with pass-through getters and setters,
 * covering identifiers, prices and amounts, cancellation, refund and evaluation data, a user's
 * profile, address and timing. Nothing is validated or derived, and the status and type fields
 * accept any int. Several fields (cancalStatus, loseCause, orderNumber, refundStatus, updateTime,
 * fileUrl) appear in neither sample comment, and some numeric-looking sample values are kept as
 * strings.
 */
package com.lanridex.eduapp.bean.netresult;

public class OrderDetailUserResult extends BaseResult {

    /**
     * data : {"universty":"北京大学","verifyNumber":"","minPrice":"0.0","maxPrice":"0.01","orderAmount":0.01,"refundCause":"哈萨克的思考警告","evaluate":0,"remark":"备注信息","grade":"一年级","teaEndTime":"2019-04-15","subTitle":"初中数学辅导","orderNo":"73836","onePrice":1,"orderDesc":"3点到5点周二周三","teaBeginTime":"2019-03-15","byUserId":1232,"headImg":"发都给你发给对方的","cancalUserId":-1,"orderId":14,"userName":"高中数学辅导","teaAddress":"地址","orderStatus":1}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * universty : 北京大学
         * verifyNumber :
         * minPrice : 0.0
         * maxPrice : 0.01
         * orderAmount : 0.01
         * refundCause : 哈萨克的思考警告
         * evaluate : 0
         * remark : 备注信息
         * grade : 一年级
         * teaEndTime : 2019-04-15
         * subTitle : 初中数学辅导
         * orderNo : 73836
         * onePrice : 1.0
         * orderDesc : 3点到5点周二周三
         * teaBeginTime : 2019-03-15
         * byUserId : 1232
         * headImg : 发都给你发给对方的
         * cancalUserId : -1
         * orderId : 14
         * userName : 高中数学辅导
         * teaAddress : 地址
         * orderStatus : 1
         * orderType:1 定制 2 抢单
         *areaName:
         * graded:1.9
         * isRealAuth:0
         * realAmount:  实际付款
         * serveTime: 服务时长
         */

        private String universty;
        private String verifyNumber;
        /**
         * minPrice and maxPrice are Strings (sample "0.0" and "0.01") while orderAmount is a
         * double (0.01), so checking the amount against that range needs a parse first, e.g.
         * Double.parseDouble("0.01") giving 0.01.
         */
        private String minPrice;
        private String maxPrice;
        /**
         * orderAmount and realAmount are separate doubles; the sample comment calls realAmount the
         * amount actually paid, and nothing here keeps the two in step.
         */
        private double orderAmount;
        private String refundCause;
        /**
         * cancalStatus is kept as a String rather than an int code and is absent from both sample
         * comments.
         */
        private String cancalStatus;
        /**
         * evaluate is an int (sample 0); an unset value also reads as 0, so the two cannot be told
         * apart here.
         */
        private int evaluate;
        private String remark;
        private String grade;
        private String teaEndTime;
        private String subTitle;
        /**
         * orderNo is text (sample "73836") while orderId is an int (sample 14); they are different
         * values, not one id in two forms.
         */
        private String orderNo;
        private double onePrice;
        private String orderDesc;
        private String teaBeginTime;
        /**
         * byUserId is an int (sample 1232), while cancalUserId below is text.
         */
        private int byUserId;
        private String headImg;
        /**
         * The sample gives cancalUserId as the bare number -1, which this field holds as the text
         * "-1", so a comparison must use that text rather than the int -1.
         */
        private String cancalUserId;
        private int orderId;
        private String userName;
        private String teaAddress;
        private int orderStatus;
        /**
         * orderType is an int code; its two values are listed only in the sample comment, and any
         * other int is stored as-is.
         */
        private int orderType;
        private String loseCause;
        private String areaName;
        /**
         * graded is a double here (sample 1.9) and isRealAuth an int (sample 0), while the teacher
         * list models hold isRealAuth as a String.
         */
        private double graded;
        private int isRealAuth;
        /**
         * Unset primitives below read back as 0 or 0.0 and unset references as null, so a 0 from
         * getRefundStatus or getOrderNumber does not show whether the value was sent.
         */
        private int orderNumber;
        private double realAmount;
        private int refundStatus;
        /**
         * updateTime is the only long field, so it holds values beyond the int range.
         */
        private long updateTime;
        /**
         * fileUrl is a single String here, whereas EvaluateDetailResult keeps a List of fileUrls.
         */
        private String fileUrl;
        /**
         * serveTime is a double, so a service length can carry a fraction such as 1.5.
         */
        private double serveTime;

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public double getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(double onePrice) {
            this.onePrice = onePrice;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getCancalUserId() {
            return cancalUserId;
        }

        public void setCancalUserId(String cancalUserId) {
            this.cancalUserId = cancalUserId;
        }

        public String getVerifyNumber() {
            return verifyNumber;
        }

        public void setVerifyNumber(String verifyNumber) {
            this.verifyNumber = verifyNumber;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns realAmount as stored; it is not computed from orderAmount, onePrice or
         * orderNumber.
         */
        public double getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(double realAmount) {
            this.realAmount = realAmount;
        }

        public double getServeTime() {
            return serveTime;
        }

        public void setServeTime(double serveTime) {
            this.serveTime = serveTime;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public double getGraded() {
            return graded;
        }

        public void setGraded(double graded) {
            this.graded = graded;
        }

        public int getIsRealAuth() {
            return isRealAuth;
        }

        public void setIsRealAuth(int isRealAuth) {
            this.isRealAuth = isRealAuth;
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

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getByUserId() {
            return byUserId;
        }

        public void setByUserId(int byUserId) {
            this.byUserId = byUserId;
        }

        public String getTeaBeginTime() {
            return teaBeginTime;
        }

        public void setTeaBeginTime(String teaBeginTime) {
            this.teaBeginTime = teaBeginTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTeaAddress() {
            return teaAddress;
        }

        public void setTeaAddress(String teaAddress) {
            this.teaAddress = teaAddress;
        }

        public String getUniversty() {
            return universty;
        }

        public void setUniversty(String universty) {
            this.universty = universty;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(int evaluate) {
            this.evaluate = evaluate;
        }

        public String getRefundCause() {
            return refundCause;
        }

        public void setRefundCause(String refundCause) {
            this.refundCause = refundCause;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getCancalStatus() {
            return cancalStatus;
        }

        public void setCancalStatus(String cancalStatus) {
            this.cancalStatus = cancalStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getLoseCause() {
            return loseCause;
        }

        public void setLoseCause(String loseCause) {
            this.loseCause = loseCause;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
