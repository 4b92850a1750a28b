/*
 * Holds the WeChat prepay parameters for a wallet top-up: package, sign, prepay id, partner id,
 * nonce and timestamp, all as text. PledgeWxOrderResult and WXPayOrderResult reuse this DataBean
 * by extending it, so a field added or renamed here changes those replies too.
 */
package com.lanridex.eduapp.bean.netresult;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay data for charging the wallet.
 */
public class WalletChargeWxOrderResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * WeChat's "package" key, which is a Java keyword; "packageX" is read too.
         */
        @SerializedName(value = "package", alternate = {"packageX"})
        private String packageX;
        private String sign;
        private String prepayid;
        private String partnerid;
        private String noncestr;
        /**
         * timestamp is kept as a String, so it is passed on without any number conversion.
         */
        private String timestamp;

        /**
         * Gson fills this from the "package" key or from "packageX"; if both appear in one reply,
         * the one processed last wins.
         */
        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
