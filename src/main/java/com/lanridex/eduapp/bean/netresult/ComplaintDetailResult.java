/*
 * Holds one complaint under data: the user's name, avatar, grade and school field, the complaint
 * text with its images, two times, the order number, and the reply with its status. Complaint
 * timeline entries are built by hand from these values.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * One complaint with its reply.
 */
public class ComplaintDetailResult extends BaseResult {

    /**
     * Null when the response has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String or a list, so an absent key reads as null, never as 0.
     */
    public static class DataBean {

        private String userName;
        private String headImg;
        /**
         * Image URLs (the key is spelled this way).
         */
        private List<String> resouceList;
        /**
         * createTime and updateTime are raw text; no date parsing happens in this class.
         */
        private String createTime;
        private String complainContent;
        private String updateTime;
        private String reply;
        /**
         * "1" while waiting for a reply.
         */
        private String replyStatus;
        private String grade;
        /**
         * The spelling is kept because the field name must match the response key.
         */
        private String universty;
        private String orderNumber;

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

        /**
         * May return null rather than an empty list when the key is absent.
         */
        public List<String> getResouceList() {
            return resouceList;
        }

        public void setResouceList(List<String> resouceList) {
            this.resouceList = resouceList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getComplainContent() {
            return complainContent;
        }

        public void setComplainContent(String complainContent) {
            this.complainContent = complainContent;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        /**
         * A String here, unlike the int replyStatus of ComplaintResult rows, so compare with
         * "1".equals(status), which also tolerates null.
         */
        public String getReplyStatus() {
            return replyStatus;
        }

        public void setReplyStatus(String replyStatus) {
            this.replyStatus = replyStatus;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getUniversty() {
            return universty;
        }

        public void setUniversty(String universty) {
            this.universty = universty;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }
}
