/*
 * Carries a server response made of the BaseResult fields plus one DataBean that mixes integer,
 * floating-point and text values. The setters store values unchanged and the getters return them.
 */
package com.lanridex.eduapp.bean.netresult.teacher;

import com.lanridex.eduapp.bean.netresult.BaseResult;

public class TeacherMyRakingResult  extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int isTake;
        /**
         * graded is a double, so fractional values are kept; if it is never set it reads 0.0.
         */
        private double graded;
        private String universty;
        private int orderNumber;
        private int orderLoseNumber;
        /**
         * refusePercent is held as a String rather than a number, so the setter stores whatever
         * text it receives and callers must parse it before any arithmetic. It and universty stay
         * null when never set, while the int fields default to 0.
         */
        private String refusePercent;

        public int getIsTake() {
            return isTake;
        }

        public void setIsTake(int isTake) {
            this.isTake = isTake;
        }

        public double getGraded() {
            return graded;
        }

        public void setGraded(double graded) {
            this.graded = graded;
        }

        public String getUniversty() {
            return universty;
        }

        public void setUniversty(String universty) {
            this.universty = universty;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public int getOrderLoseNumber() {
            return orderLoseNumber;
        }

        public void setOrderLoseNumber(int orderLoseNumber) {
            this.orderLoseNumber = orderLoseNumber;
        }

        public String getRefusePercent() {
            return refusePercent;
        }

        public void setRefusePercent(String refusePercent) {
            this.refusePercent = refusePercent;
        }
    }
}
