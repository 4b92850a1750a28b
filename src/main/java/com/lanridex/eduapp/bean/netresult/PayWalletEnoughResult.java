package com.lanridex.eduapp.bean.netresult;

/**
 * Whether the wallet can pay an order, and the amount to pay.
 */
public class PayWalletEnoughResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * "1" when the wallet can pay.
         */
        private String status;
        private double realAmount;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(double realAmount) {
            this.realAmount = realAmount;
        }
    }
}
