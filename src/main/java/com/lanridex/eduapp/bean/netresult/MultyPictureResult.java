package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * Ids of the uploaded files, in upload order.
 */
public class MultyPictureResult extends BaseResult {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
