/*
 * Holds the teacher's profile reply: head picture, emergency contact name and phone, email, name
 * and sex, all as text in one DataBean. Nothing here validates any value; each getter returns what
 * the matching setter stored.
 */
package com.lanridex.eduapp.bean.netresult.teacher;

import com.lanridex.eduapp.bean.netresult.BaseResult;

/**
 * The teacher's profile.
 */
public class TeacherBasePersonalInfo extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String headImg;
        /**
         * Emergency contact name.
         */
        private String contact;
        /**
         * Emergency contact phone.
         */
        private String phone;
        /**
         * email is stored as given, with no format check in this class.
         */
        private String email;
        /**
         * userName is the profile's own name, distinct from the emergency contact name in contact.
         */
        private String userName;
        /**
         * myUserSex is text, as in PersonalInfoResult, so both profile replies hold sex the same
         * way.
         */
        private String myUserSex;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMyUserSex() {
            return myUserSex;
        }

        public void setMyUserSex(String myUserSex) {
            this.myUserSex = myUserSex;
        }
    }
}
