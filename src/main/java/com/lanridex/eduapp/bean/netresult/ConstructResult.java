/*
 * Parses the agreement page URLs: data holds one object with a contract URL and a pledge URL, both
 * read as plain Strings.
 */
package com.lanridex.eduapp.bean.netresult;

/**
 * URLs of the agreement pages.
 */
public class ConstructResult extends BaseResult {

    /**
     * Null when the response has no data key; each URL is null when its own key is absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String contract;
        private String pledge;

        public String getContract() {
            return contract;
        }

        public void setContract(String contract) {
            this.contract = contract;
        }

        public String getPledge() {
            return pledge;
        }

        public void setPledge(String pledge) {
            this.pledge = pledge;
        }
    }
}
