package com.lanridex.eduapp.bean.netresult.teacher;

import com.lanridex.eduapp.bean.netresult.BaseResult;

/**
 * Reply to the lobby order detail query: one order, with the fields of a lobby list item.
 */
public class LobyOrderDetailResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends HomeOrderListResult.DataBean {
    }
}
