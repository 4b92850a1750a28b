/*
 * Holds a list of orders shown to a teacher. Each DataBean has the order's id and number, area and
 * address, grade and subject, description, time range and three price values.
 * LobyOrderDetailResult reuses this DataBean by extending it, so a change to its fields also
 * changes that single-order reply. There is no logic; getters return what the setters stored.
 */
package com.lanridex.eduapp.bean.netresult.teacher;

import com.lanridex.eduapp.bean.netresult.BaseResult;

import java.util.List;

/**
 * Orders in the teacher's lobby or appointment tab.
 */
public class HomeOrderListResult extends BaseResult {

    /**
     * Null until set, so an empty list and an absent list must be told apart with a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int orderId;
        private String orderNo;
        private String areaName;
        private String teaAddress;
        private String grade;
        private String subTitle;
        private String orderDesc;
        private String teaBeginTime;
        private String teaEndTime;
        /**
         * minPrice and maxPrice are doubles here but lists of text in OrderPriceResult, so the two
         * classes cannot share price code without converting.
         */
        private double minPrice;
        private double maxPrice;
        /**
         * onePrice is a third, separate value, and nothing here keeps it between minPrice and
         * maxPrice; e.g. 80 with bounds 100 and 150 is stored as given.
         */
        private double onePrice;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getTeaAddress() {
            return teaAddress;
        }

        public void setTeaAddress(String teaAddress) {
            this.teaAddress = teaAddress;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public String getTeaBeginTime() {
            return teaBeginTime;
        }

        public void setTeaBeginTime(String teaBeginTime) {
            this.teaBeginTime = teaBeginTime;
        }

        public String getTeaEndTime() {
            return teaEndTime;
        }

        public void setTeaEndTime(String teaEndTime) {
            this.teaEndTime = teaEndTime;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public double getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(double onePrice) {
            this.onePrice = onePrice;
        }
    }
}
