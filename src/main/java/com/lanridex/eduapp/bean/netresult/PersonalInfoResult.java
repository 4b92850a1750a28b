/*
 * Holds one reply with a single DataBean describing the parent (names, sex, head picture) and the
 * child (id, grade, sex). It has no logic; values pass through the setters unchanged and come back
 * from the getters.
 */
package com.lanridex.eduapp.bean.netresult;

/**
 * A parent's profile and child.
 */
public class PersonalInfoResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * studentId is an int and reads as 0 when absent, so an absent child id and an id of 0
         * look the same.
         */
        private int studentId;
        private String grade;
        private String nikeName;
        private String userName;
        private String myUserSex;
        private String studentSex;
        /**
         * headImgId is a long, unlike the int ids elsewhere in this package, and sits beside the
         * text headImg. SinglePictureResult returns a file id as a String, so moving such an id
         * into this field needs Long.parseLong, which throws on non-numeric text.
         */
        private long headImgId;
        private String headImg;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getNikeName() {
            return nikeName;
        }

        public void setNikeName(String nikeName) {
            this.nikeName = nikeName;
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

        public String getStudentSex() {
            return studentSex;
        }

        public void setStudentSex(String studentSex) {
            this.studentSex = studentSex;
        }

        public long getHeadImgId() {
            return headImgId;
        }

        public void setHeadImgId(long headImgId) {
            this.headImgId = headImgId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
