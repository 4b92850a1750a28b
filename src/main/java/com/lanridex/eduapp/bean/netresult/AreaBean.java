/*
 * Parses the district list for the teacher filter: each DataBean pairs a numeric id with its
 * display name, both read from keys of the same name.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * Districts offered in the teacher list filter.
 */
public class AreaBean extends BaseResult {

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
         * ext_name keeps the underscore because it must match the response key.
         */
        private String ext_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getExt_name() {
            return ext_name;
        }

        public void setExt_name(String ext_name) {
            this.ext_name = ext_name;
        }
    }
}
