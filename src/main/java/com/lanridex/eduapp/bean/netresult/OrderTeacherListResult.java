/*
 * Holds a list of DataBean rows under data, each describing one entry by teaUserId, name, school,
 * avatar string, graded score and a money figure. The rows are plain holders with getters and
 * setters and no logic.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

public class OrderTeacherListResult extends BaseResult {


    /**
     * data : [{"teaUserId":1,"orderNumber":"1","universty":"北大","headImg":"","isRealAuth":"","graded":"4.3","money":30,"userName":"高中数学辅导"}]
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
         * teaUserId : 1
         * orderNumber : 1
         * universty : 北大
         * headImg :
         * isRealAuth :
         * graded : 4.3
         * money : 30
         * userName : 高中数学辅导
         */

        private int teaUserId;
        /**
         * orderNumber and isRealAuth are Strings here, while TeacherListResult keeps orderNumber
         * as an int; the sample writes orderNumber as "1".
         */
        private String orderNumber;
        private String universty;
        private String headImg;
        private String isRealAuth;
        /**
         * graded is a double although the sample quotes it as "4.3".
         */
        private double graded;
        /**
         * money is a double, so the sample 30 reads back as 30.0.
         */
        private double money;
        private String userName;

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

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getIsRealAuth() {
            return isRealAuth;
        }

        public void setIsRealAuth(String isRealAuth) {
            this.isRealAuth = isRealAuth;
        }

        public double getGraded() {
            return graded;
        }

        public void setGraded(double graded) {
            this.graded = graded;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
