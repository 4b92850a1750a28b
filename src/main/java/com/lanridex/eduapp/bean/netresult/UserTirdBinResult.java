/*
 * Holds one DataBean under data with a phone string and two int status fields, wxStatus and
 * aLiStatus, both 0 in the sample.
 */
package com.lanridex.eduapp.bean.netresult;

public class UserTirdBinResult extends BaseResult {

    /**
     * data : {"wxStatus":0,"phone":"","aLiStatus":0}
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
         * wxStatus : 0
         * phone :
         * aLiStatus : 0
         */

        private String phone;
        /**
         * Both status fields are ints, so an absent value and an explicit 0 read the same.
         */
        private int aLiStatus;
        private int wxStatus;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getALiStatus() {
            return aLiStatus;
        }

        public void setALiStatus(int aLiStatus) {
            this.aLiStatus = aLiStatus;
        }

        public int getWxStatus() {
            return wxStatus;
        }

        public void setWxStatus(int wxStatus) {
            this.wxStatus = wxStatus;
        }
    }
}
