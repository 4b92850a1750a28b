/*
 * Holds one login reply in a DataBean of text fields: a status, the phone, the user type, a token,
 * the user id and a user signature. There is no logic; each value is stored and returned as given.
 */
package com.lanridex.eduapp.bean.netresult;

/**
 * Login reply (SMS, WeChat, Alipay, phone binding).
 */
public class ThirdLoginResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * "0" for an unknown third-party account.
         */
        private String status;
        private String phone;
        /**
         * userType and userId are text, so a caller that needs numbers must parse them and handle
         * NumberFormatException.
         */
        private String userType;
        /**
         * token and userSig are kept exactly as received, with no trimming or checking here.
         */
        private String token;
        private String userId;
        private String userSig;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }
    }
}
