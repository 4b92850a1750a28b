/*
 * Holds the upload reply; the id comes back as text, not a number.
 */
package com.lanridex.eduapp.bean.netresult;

/**
 * Id of the uploaded file.
 */
public class SinglePictureResult extends BaseResult {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
