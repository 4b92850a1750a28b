package com.lanridex.eduapp.bean.netresult;

/**
 * Alipay order string for paying an order, handed to PayTask as is.
 */
public class AliPayOrderResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
