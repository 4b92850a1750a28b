/*
 * Holds a reply whose data is one DataBean with a single address string, null until set.
 */
package com.lanridex.eduapp.bean.netresult.teacher;

import com.lanridex.eduapp.bean.netresult.BaseResult;

/**
 * The teacher's own address.
 */
public class TeacherAddress extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Wrapped in a bean rather than a bare string, unlike SinglePictureResult, so it is read
         * as getData().getAddress().
         */
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
