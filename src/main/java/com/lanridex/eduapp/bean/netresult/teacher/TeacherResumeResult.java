/*
 * Holds the parsed reply for a teacher's public resume. It carries BaseResult's common fields plus
 * one DataBean with profile text, school details, and lists of subjects, cases, resource strings
 * and student evaluations. The subject and case entries reuse the nested bean types of
 * MineResumeResult, so a change to those types changes this reply as well. Every class here only
 * stores and returns values; nothing is checked, converted or copied.
 */
package com.lanridex.eduapp.bean.netresult.teacher;

import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.bean.netresult.MineResumeResult;

import java.util.List;

/**
 * A teacher's public resume. Cases and subjects use the beans of MineResumeResult.
 */
public class TeacherResumeResult extends BaseResult {

    /**
     * Stays null until setData is called, so readers should check it before reaching into the
     * nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field has a plain getter and setter, and lists are stored and handed out as the same
     * references, so a caller that changes a returned list changes the bean.
     */
    public static class DataBean {

        private String headImg;
        private String userName;
        /**
         * A separate copy from SchoolJsonBean.universty; setting one leaves the other as it was.
         */
        private String universty;
        /**
         * Kept as a String rather than a number, so a caller that needs a count has to parse it.
         */
        private String orderNumber;
        private List<MineResumeResult.DataBean.SubjectMapsBean> subjectMaps;
        private String introduce;
        private String advantage;
        private List<MineResumeResult.DataBean.CaseMapBean> caseMap;
        /**
         * Plain strings with no wrapper bean, unlike the other three lists.
         */
        private List<String> resourceMap;
        /**
         * Evaluations stay in the order they were set; nothing here sorts or limits them.
         */
        private List<TeaEvaluateMapBean> teaEvaluateMap;
        /**
         * Stays null when no school block was set, whatever the top-level universty field holds.
         */
        private SchoolJsonBean schoolJson;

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

        public List<MineResumeResult.DataBean.SubjectMapsBean> getSubjectMaps() {
            return subjectMaps;
        }

        public void setSubjectMaps(List<MineResumeResult.DataBean.SubjectMapsBean> subjectMaps) {
            this.subjectMaps = subjectMaps;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getAdvantage() {
            return advantage;
        }

        public void setAdvantage(String advantage) {
            this.advantage = advantage;
        }

        public List<MineResumeResult.DataBean.CaseMapBean> getCaseMap() {
            return caseMap;
        }

        public void setCaseMap(List<MineResumeResult.DataBean.CaseMapBean> caseMap) {
            this.caseMap = caseMap;
        }

        public List<String> getResourceMap() {
            return resourceMap;
        }

        public void setResourceMap(List<String> resourceMap) {
            this.resourceMap = resourceMap;
        }

        public List<TeaEvaluateMapBean> getTeaEvaluateMap() {
            return teaEvaluateMap;
        }

        public void setTeaEvaluateMap(List<TeaEvaluateMapBean> teaEvaluateMap) {
            this.teaEvaluateMap = teaEvaluateMap;
        }

        public SchoolJsonBean getSchoolJson() {
            return schoolJson;
        }

        public void setSchoolJson(SchoolJsonBean schoolJson) {
            this.schoolJson = schoolJson;
        }

        /**
         * School details kept apart from the top-level profile fields; its three strings have no
         * defaults and stay null until set.
         */
        public static class SchoolJsonBean {

            private String hierarchy;
            private String subject;
            private String universty;

            public String getHierarchy() {
                return hierarchy;
            }

            public void setHierarchy(String hierarchy) {
                this.hierarchy = hierarchy;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getUniversty() {
                return universty;
            }

            public void setUniversty(String universty) {
                this.universty = universty;
            }
        }

        /**
         * One student evaluation with its own reviewer name and avatar, separate from the
         * teacher's headImg and userName in DataBean.
         */
        public static class TeaEvaluateMapBean {

            /**
             * Stars, halves allowed.
             */
            private float orderGrade;
            private String subTitle;
            /**
             * A text field distinct from the numeric orderGrade; neither is derived from the other
             * here.
             */
            private String grade;
            /**
             * Kept as the string it was set with; nothing here parses or formats the time.
             */
            private String createTime;
            private String headImg;
            private String userName;
            private String orderDescribe;
            /**
             * Attached file links; this is null when none were set, which is not the same as an
             * empty list.
             */
            private List<String> fileUrls;

            /**
             * A float holds half values such as 4.5 exactly, since binary floats represent halves
             * without rounding.
             */
            public float getOrderGrade() {
                return orderGrade;
            }

            public void setOrderGrade(float orderGrade) {
                this.orderGrade = orderGrade;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public String getOrderDescribe() {
                return orderDescribe;
            }

            public void setOrderDescribe(String orderDescribe) {
                this.orderDescribe = orderDescribe;
            }

            public List<String> getFileUrls() {
                return fileUrls;
            }

            public void setFileUrls(List<String> fileUrls) {
                this.fileUrls = fileUrls;
            }
        }
    }
}
