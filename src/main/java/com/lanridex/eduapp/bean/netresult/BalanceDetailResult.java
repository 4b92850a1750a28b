/*
 * Holds one page of wallet history as DataBean rows, each with a title, a time, the amount moved,
 * a balance figure, an income-or-expense flag and a file URL.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * One page of the wallet balance history.
 */
public class BalanceDetailResult extends BaseResult {

    /**
     * Null when the page has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * BillListResult.DataBean extends this class and adds an id, so a field changed here changes
     * bill list rows too.
     */
    public static class DataBean {

        private String title;
        private String createTime;
        /**
         * Amounts are doubles, so sums of values such as 0.1 and 0.2 are not exact; no rounding
         * for display is done here.
         */
        private double money;
        private double balance;
        /**
         * 1 for income, anything else for an expense.
         */
        private int incomeExpend;
        private String fileUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getIncomeExpend() {
            return incomeExpend;
        }

        public void setIncomeExpend(int incomeExpend) {
            this.incomeExpend = incomeExpend;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
