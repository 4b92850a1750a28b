package com.lanridex.eduapp.bean.netresult;

/**
 * Alipay order string for paying the pledge.
 */
public class PeledAliOrderResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
