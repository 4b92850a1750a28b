/*
 * Carries the values the publish form starts from: two lists of price bounds, plus the saved
 * address, its id and the child's grade. It is pure state with no logic, filled from a reply and
 * read back through the getters.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * Values for the parent's publish-order form.
 */
public class OrderPriceResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * minPrice and maxPrice are lists of text, not numbers, so a form that compares bounds
         * must parse each entry first; either list is null when absent.
         */
        private List<String> minPrice;
        private List<String> maxPrice;
        private String address;
        private String addressId;
        /**
         * Child grade as numeric text.
         */
        private String classId;

        public List<String> getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(List<String> minPrice) {
            this.minPrice = minPrice;
        }

        public List<String> getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(List<String> maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }
    }
}
