package com.lanridex.eduapp.bean.netresult;

/**
 * WeChat prepay data for paying the pledge: the same fields as a wallet top-up's.
 */
public class PledgeWxOrderResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends WalletChargeWxOrderResult.DataBean {
    }
}
