package com.lanridex.eduapp.bean.netresult;

/**
 * Result of checking the SMS code before setting the pay password.
 */
public class VerifyPhoneResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * "1" when the code matched.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
