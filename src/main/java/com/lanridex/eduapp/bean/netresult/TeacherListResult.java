/*
 * Holds a list of rows under data, each a DataBean of plain fields with getters and setters.
 * Gson's SerializedName ties the JSON key graded to the field orderGrade, so for that one field
 * the Java name and the key differ.
 */
package com.lanridex.eduapp.bean.netresult;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherListResult extends BaseResult {


    /**
     * data : [{"subjectMoney":123,"orderNumber":3,"headImg":"","isRealAuth":"","teaUserId":"1","userName":"昵称","universty":"北大","graded":4.3}]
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
         * subjectMoney : 123
         * orderNumber : 3
         * headImg :
         * isRealAuth :
         * teaUserId : 1
         * userName : 昵称
         * universty : 北大
         * graded : 4.3
         * areaName: 地区名称
         */

        private double subjectMoney;
        private int orderNumber;
        private String headImg;
        private String isRealAuth;
        /**
         * teaUserId is an int although the sample quotes it as "1"; OrderTeacherListResult also
         * holds it as an int.
         */
        private int teaUserId;
        private String userName;
        private String universty;
        /**
         * Without this annotation Gson would look for the key orderGrade, find none and leave the
         * field at 0.0; with it, a row with graded 4.3 yields getOrderGrade() of 4.3.
         */
        @SerializedName("graded")
        private double orderGrade;
        /**
         * areaName is absent from the sample data and stays null when not set.
         */
        private String areaName;

        public String getUniversty() {
            return universty;
        }

        public void setUniversty(String universty) {
            this.universty = universty;
        }

        public int getTeaUserId() {
            return teaUserId;
        }

        public void setTeaUserId(int teaUserId) {
            this.teaUserId = teaUserId;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getIsRealAuth() {
            return isRealAuth;
        }

        public void setIsRealAuth(String isRealAuth) {
            this.isRealAuth = isRealAuth;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public double getSubjectMoney() {
            return subjectMoney;
        }

        public void setSubjectMoney(double subjectMoney) {
            this.subjectMoney = subjectMoney;
        }

        public double getOrderGrade() {
            return orderGrade;
        }

        public void setOrderGrade(double orderGrade) {
            this.orderGrade = orderGrade;
        }


        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
