/*
 * Holds the teacher's resume under data: taught classes with their subjects and money amount, the
 * advantage and introduction texts, a resume id, the perfect field, teaching cases and certificate
 * image URLs. Each nested list item is one of the two static row types, CaseMapBean or
 * SubjectMapsBean.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * The teacher's own resume. TeacherResumeResult reuses CaseMapBean and SubjectMapsBean.
 */
public class MineResumeResult extends BaseResult {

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

    public static class DataBean {

        /**
         * subjectMaps, caseMap and resourceMap are null rather than empty when their keys are
         * absent, so each needs its own check.
         */
        private List<SubjectMapsBean> subjectMaps;
        private String advantage;
        private String introduce;
        /**
         * resumeId is a String, so compare it as text; an absent key leaves null.
         */
        private String resumeId;
        /**
         * perfect is read as raw text; no values are defined for it in this class.
         */
        private String perfect;
        private List<CaseMapBean> caseMap;
        /**
         * Certificate image URLs.
         */
        private List<String> resourceMap;

        public List<SubjectMapsBean> getSubjectMaps() {
            return subjectMaps;
        }

        public void setSubjectMaps(List<SubjectMapsBean> subjectMaps) {
            this.subjectMaps = subjectMaps;
        }

        public String getAdvantage() {
            return advantage;
        }

        public void setAdvantage(String advantage) {
            this.advantage = advantage;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getResumeId() {
            return resumeId;
        }

        public void setResumeId(String resumeId) {
            this.resumeId = resumeId;
        }

        public String getPerfect() {
            return perfect;
        }

        public void setPerfect(String perfect) {
            this.perfect = perfect;
        }

        public List<CaseMapBean> getCaseMap() {
            return caseMap;
        }

        public void setCaseMap(List<CaseMapBean> caseMap) {
            this.caseMap = caseMap;
        }

        public List<String> getResourceMap() {
            return resourceMap;
        }

        public void setResourceMap(List<String> resourceMap) {
            this.resourceMap = resourceMap;
        }

        /**
         * One teaching case: an int id that reads as 0 when absent, a title and its content text.
         */
        public static class CaseMapBean {

            private int caseId;
            private String title;
            private String content;

            public int getCaseId() {
                return caseId;
            }

            public void setCaseId(int caseId) {
                this.caseId = caseId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * One taught class: its name, the list of subject names taught in it and a money amount as
         * a double.
         */
        public static class SubjectMapsBean {

            private String className;
            /**
             * Several names arrive in one list; no joining for display is done here.
             */
            private List<String> subjectName;
            /**
             * Reads as 0.0 when the key is absent.
             */
            private double money;

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public List<String> getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(List<String> subjectName) {
                this.subjectName = subjectName;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }
        }
    }
}
