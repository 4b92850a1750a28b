package com.lanridex.eduapp.bean.netresult;

/**
 * Alipay order string for charging the wallet.
 */
public class WalletChargeAliResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
