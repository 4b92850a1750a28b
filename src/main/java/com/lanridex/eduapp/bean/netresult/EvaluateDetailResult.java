/*
 * Holds the payload for one evaluated order: a BaseResult subclass with a single DataBean under
 * data, not a list. DataBean is a flat record of private fields with pass-through getters and
 * setters, with no validation and no value derived from another. It mixes order identifiers and
 * amounts, the teaBeginTime and teaEndTime date strings, grade and status codes, a user's name,
 * school, address and area, and a list of attachment URLs. The fields from grade through fileUrls
 * appear only in the field list comment, not in the sample data.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

public class EvaluateDetailResult extends BaseResult {


    /**
     * data : {"universty":"北京大学","subTitle":"初中数学辅导","orderDesc":"5 周（2019-03-15~2019-04-15）\n                                        周二  18:00~20:00","orderAmount":100,"onePrice":20,"teaBeginTime":"2019-03-15","teaEndTime":"2019-04-15","orderGrade":1,"headImg":"","orderId":2,"orderNo":"1","evaluateId":1,"orderNumber":23321}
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
         * subTitle : 初中数学辅导
         * orderDesc : 5 周（2019-03-15~2019-04-15）
         周二  18:00~20:00
         * orderAmount : 100
         * onePrice : 20
         * teaBeginTime : 2019-03-15
         * teaEndTime : 2019-04-15
         * orderGrade : 1
         * headImg :
         * orderId : 2
         * orderNo : 1
         * evaluateId : 1
         * orderNumber : 23321
         * grade: 一年级
         * orderDescribe:风格小哥哥
         * orderStatus:1 已出行
         * teaAddress:地址
         * userName:昵称
         * userId:id
         * areaName 地区名称
         * fileUrls:凭证
         */


        private int orderNumber;
        /**
         * orderNo is a String while orderNumber and orderId are ints; the sample gives them as
         * "1", 23321 and 2, so they are three distinct values and not one id in different forms.
         */
        private String orderNo;
        private String headImg;
        private int orderId;
        private String universty;
        private String subTitle;
        private String orderDesc;
        /**
         * Money fields are doubles, so a sample value of 100 reads back as 100.0, and sums of
         * several amounts can carry binary rounding error.
         */
        private double orderAmount;
        private double onePrice;
        /**
         * Dates stay raw strings as sent; nothing here parses or compares them, so an end before
         * the begin is not caught.
         */
        private String teaBeginTime;
        private String teaEndTime;
        /**
         * orderGrade is an int (sample 1), unlike the double graded scores in the teacher list
         * models.
         */
        private int orderGrade;
        private int evaluateId;
        /**
         * grade is a text label and is independent of the numeric orderGrade above.
         */
        private String grade;
        private String orderDescribe;
        /**
         * orderStatus is a bare int code; this class defines no constants for its values and
         * accepts any int.
         */
        private int orderStatus;
        private String teaAddress;
        private String userName;
        private int userId;
        private String areaName;
        /**
         * fileUrls is the only collection field: it is null until set and may also be empty, so
         * readers of getFileUrls meet both cases.
         */
        private List<String> fileUrls;

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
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

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public double getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(double onePrice) {
            this.onePrice = onePrice;
        }

        public String getOrderDescribe() {
            return orderDescribe;
        }

        public void setOrderDescribe(String orderDescribe) {
            this.orderDescribe = orderDescribe;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getTeaBeginTime() {
            return teaBeginTime;
        }

        public void setTeaBeginTime(String teaBeginTime) {
            this.teaBeginTime = teaBeginTime;
        }

        public int getOrderGrade() {
            return orderGrade;
        }

        public void setOrderGrade(int orderGrade) {
            this.orderGrade = orderGrade;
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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUniversty() {
            return universty;
        }

        public void setUniversty(String universty) {
            this.universty = universty;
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

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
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

        public int getEvaluateId() {
            return evaluateId;
        }

        public void setEvaluateId(int evaluateId) {
            this.evaluateId = evaluateId;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result show up
         * in this bean.
         */
        public List<String> getFileUrls() {
            return fileUrls;
        }

        public void setFileUrls(List<String> fileUrls) {
            this.fileUrls = fileUrls;
        }
    }
}
