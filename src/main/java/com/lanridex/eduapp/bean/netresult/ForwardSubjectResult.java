/*
 * Parses the subjects taught for one grade as rows of numeric id and display name.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * Subjects a teacher teaches for the chosen grade.
 */
public class ForwardSubjectResult extends BaseResult {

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

        private int id;
        /**
         * sub_title keeps the underscore to match the response key; an absent key leaves it null.
         */
        private String sub_title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }
    }
}
