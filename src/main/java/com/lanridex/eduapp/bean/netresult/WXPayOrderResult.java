package com.lanridex.eduapp.bean.netresult;

/**
 * WeChat prepay data for paying an order.
 */
public class WXPayOrderResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The fields of a wallet top-up's prepay data, and the app id.
     */
    public static class DataBean extends WalletChargeWxOrderResult.DataBean {

        private String appid;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }
    }
}
