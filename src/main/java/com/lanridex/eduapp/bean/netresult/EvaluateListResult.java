/*
 * Holds one page of evaluations as DataBean rows: the evaluator's name, avatar and grade, the
 * subject title, a description, a star count, the time and any image URLs.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * One page of evaluations.
 */
public class EvaluateListResult extends BaseResult {

    /**
     * Null when the page has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String orderDescribe;
        private String userName;
        private String grade;
        /**
         * subTitle is matched to the key of that exact name, so the mixed case must stay.
         */
        private String subTitle;
        /**
         * Kept as received text; no date parsing happens here.
         */
        private String createTime;
        /**
         * Whole stars.
         */
        private int orderGrade;
        /**
         * Null, not empty, when the row has no fileUrls key, so check it before counting images.
         */
        private List<String> fileUrls;
        private String headImg;

        public String getOrderDescribe() {
            return orderDescribe;
        }

        public void setOrderDescribe(String orderDescribe) {
            this.orderDescribe = orderDescribe;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * An int, so a half star cannot be expressed; an absent key reads as 0 stars.
         */
        public int getOrderGrade() {
            return orderGrade;
        }

        public void setOrderGrade(int orderGrade) {
            this.orderGrade = orderGrade;
        }

        public List<String> getFileUrls() {
            return fileUrls;
        }

        public void setFileUrls(List<String> fileUrls) {
            this.fileUrls = fileUrls;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
