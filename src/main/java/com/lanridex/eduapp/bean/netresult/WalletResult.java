/*
 * Holds the wallet reply: the balance, the detain amount and its status, and whether a pay
 * password exists, in one DataBean with no logic.
 */
package com.lanridex.eduapp.bean.netresult;

/**
 * The user's wallet.
 */
public class WalletResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * totalMoney is a double while detainMoney is text, so summing or comparing the two needs
         * Double.parseDouble on detainMoney first, which throws on non-numeric text.
         */
        private double totalMoney;
        private String detainMoney;
        /**
         * 0 none, 1 paid, 2 to be charged, 3 refunding.
         */
        private int detainStatus;
        /**
         * 0 while no pay password is set.
         */
        private int payPwdStatus;

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getDetainMoney() {
            return detainMoney;
        }

        public void setDetainMoney(String detainMoney) {
            this.detainMoney = detainMoney;
        }

        public int getDetainStatus() {
            return detainStatus;
        }

        public void setDetainStatus(int detainStatus) {
            this.detainStatus = detainStatus;
        }

        /**
         * Returns 0 both when no password is set and when the reply omits the key, since an int
         * field defaults to 0.
         */
        public int getPayPwdStatus() {
            return payPwdStatus;
        }

        public void setPayPwdStatus(int payPwdStatus) {
            this.payPwdStatus = payPwdStatus;
        }
    }
}
