/*
 * Parses the bookable grades of one teacher: each row pairs a grade name and its class id with an
 * hourly price.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * Grades a teacher can be booked for, with the hourly price of each.
 */
public class ForwardGradMoneyResult extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String grade;
        /**
         * classId is an int, so an absent key reads as 0.
         */
        private int classId;
        /**
         * A double price such as 150.0; no display formatting is done here.
         */
        private double money;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
