/*
 * Parses the notification overview: each DataBean row carries a category code, the latest message
 * text and its creation time, all as Strings.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * One row per message category with its latest message.
 */
public class NotificationCategoryResult extends BaseResult {

    /**
     * Null when the response has no data key.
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
         * "1" system, "2" order, "3" activity.
         */
        private String messageType;
        private String content;
        private String createTime;

        /**
         * Compare the code as text, for example "2".equals(type) for an order row; an absent key
         * gives null, which matches no category.
         */
        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
