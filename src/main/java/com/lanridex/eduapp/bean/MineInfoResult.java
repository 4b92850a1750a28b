/*
 * Holds the parsed "mine" summary response: the envelope code and message come from BaseResult,
 * and the user's details sit in one nested DataBean object under data.
 */
package com.lanridex.eduapp.bean;

import com.lanridex.eduapp.bean.netresult.BaseResult;

/**
 * The logged-in user's summary for the "mine" tab (both roles).
 */
public class MineInfoResult extends BaseResult {

    /**
     * Null when the response has no data key, so check it before reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names are matched to the response keys by name, so renaming one leaves that value
     * unread on parse.
     */
    public static class DataBean {

        private String headImg;
        private String grade;
        /**
         * 0 none, 1 verified, 2 in review, 3 rejected.
         */
        private int isRealAuth;
        private String userName;
        /**
         * Shown as a badge.
         */
        private int orderCount;
        /**
         * IM id of customer service.
         */
        private String serviceUserId;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getIsRealAuth() {
            return isRealAuth;
        }

        public void setIsRealAuth(int isRealAuth) {
            this.isRealAuth = isRealAuth;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Returns 0 both for a user with no orders and for a response without this key, since an
         * int field defaults to 0.
         */
        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public String getServiceUserId() {
            return serviceUserId;
        }

        public void setServiceUserId(String serviceUserId) {
            this.serviceUserId = serviceUserId;
        }
    }
}
