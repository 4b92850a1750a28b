package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * One page of wallet bills of one type.
 */
public class BillListResult extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A balance detail row with the bill's id.
     */
    public static class DataBean extends BalanceDetailResult.DataBean {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
