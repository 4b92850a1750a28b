/*
 * Holds one wallet bill under data: amount, balance, direction, payment way, transaction number,
 * creation time, a file URL, a type code and a comment, each read from the key of the same name.
 */
package com.lanridex.eduapp.bean.netresult;

/**
 * One wallet bill.
 */
public class BillDetailResult extends BaseResult {

    /**
     * Null when the response carries no data key, so check it before reading the bill.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A double, so an amount like 19.9 is held in binary floating point and may need rounding
         * before display.
         */
        private double money;
        private double balance;
        /**
         * 1 for income.
         */
        private int incomeExpend;
        /**
         * 1 Alipay, 2 WeChat, 4 balance, 5 platform cashback.
         */
        private int way;
        private String transaction;
        /**
         * yyyy-MM-dd HH:mm[:ss].
         */
        private String createTime;
        private String fileUrl;
        /**
         * Its codes are not defined in this class; an absent key reads as 0.
         */
        private int type;
        private String comment;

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

        /**
         * Returns 0 when the key is missing, which matches none of the listed ways.
         */
        public int getWay() {
            return way;
        }

        public void setWay(int way) {
            this.way = way;
        }

        public String getTransaction() {
            return transaction;
        }

        public void setTransaction(String transaction) {
            this.transaction = transaction;
        }

        /**
         * Seconds may be absent, so parsing needs a pattern for each of the two lengths, 16 and 19
         * characters.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
