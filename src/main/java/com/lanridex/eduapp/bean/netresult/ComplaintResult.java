/*
 * Parses one page of the user's complaints: each DataBean row holds the complaint id, the user's
 * avatar and name, the text, its creation time and the reply status.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * One page of the user's complaints.
 */
public class ComplaintResult extends BaseResult {

    /**
     * Null when the page has no data key; an empty list is a page with no rows.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Fields are matched to the response keys by name.
     */
    public static class DataBean {

        /**
         * An int: the list passes it on as an int extra.
         */
        private int complainId;
        private String headImg;
        private String userName;
        private String complainContent;
        private String createTime;
        /**
         * 1 while waiting for a reply.
         */
        private int replyStatus;

        /**
         * Returns 0 if the key is absent, which cannot be told apart from a real id of 0.
         */
        public int getComplainId() {
            return complainId;
        }

        public void setComplainId(int complainId) {
            this.complainId = complainId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getComplainContent() {
            return complainContent;
        }

        public void setComplainContent(String complainContent) {
            this.complainContent = complainContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * An int here but a String in ComplaintDetailResult, so compare with 1 here and with "1"
         * there.
         */
        public int getReplyStatus() {
            return replyStatus;
        }

        public void setReplyStatus(int replyStatus) {
            this.replyStatus = replyStatus;
        }
    }
}
