package com.lanridex.eduapp.bean.netresult;

/**
 * A reply whose data is a single string.
 */
public class SimpleResultWithDataString extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
