/*
 * Holds a server response that adds one nested DataBean to the fields inherited from BaseResult.
 * The setters fill the five integer flags, and callers read them back through the getters; no
 * logic sits between the two.
 */
package com.lanridex.eduapp.bean.netresult.teacher;

import com.lanridex.eduapp.bean.netresult.BaseResult;

public class PerfectStatusResult  extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All five fields are plain ints, so any flag whose setter is never called reads as 0,
         * never null. Callers therefore cannot tell an unset flag from one set to 0.
         */
        private int perfectStatus;
        private int phone;
        private int perfect;
        private int detainStatus;
        private int isRealAuth;

        public int getPerfectStatus() {
            return perfectStatus;
        }

        public void setPerfectStatus(int perfectStatus) {
            this.perfectStatus = perfectStatus;
        }

        public int getPhone() {
            return phone;
        }

        public void setPhone(int phone) {
            this.phone = phone;
        }

        public int getPerfect() {
            return perfect;
        }

        public void setPerfect(int perfect) {
            this.perfect = perfect;
        }

        public int getDetainStatus() {
            return detainStatus;
        }

        public void setDetainStatus(int detainStatus) {
            this.detainStatus = detainStatus;
        }

        public int getIsRealAuth() {
            return isRealAuth;
        }

        public void setIsRealAuth(int isRealAuth) {
            this.isRealAuth = isRealAuth;
        }
    }
}
