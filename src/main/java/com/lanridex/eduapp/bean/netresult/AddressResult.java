/*
 * Carries the saved addresses as a list of DataBean rows, each holding the place name, the typed
 * detail, the city and district names, the region codes of one address and whether it is the
 * default one.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * The parent's saved addresses. data is null if the response has no data key.
 */
public class AddressResult extends BaseResult {

    /**
     * Loops over this list need a null check first, since a missing key leaves it null rather than
     * empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Fields are matched to the response keys by name; renaming one leaves that field unset after
     * parsing.
     */
    public static class DataBean {

        /**
         * addressId is an int, so a missing key reads as 0 rather than null.
         */
        private int addressId;
        /**
         * POI name.
         */
        private String extName;
        /**
         * Detail typed by the user.
         */
        private String address;
        /**
         * District.
         */
        private String areaName;
        private String cityName;
        /**
         * Region codes are Strings so a leading zero (as in AMap city codes) survives.
         */
        private String areaCode;
        private String provinceCode;
        private String cityCode;
        /**
         * "1" for the default address, else "0".
         */
        private String isDefault;

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public String getExtName() {
            return extName;
        }

        public void setExtName(String extName) {
            this.extName = extName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        /**
         * Compare the text to "1" with equals, not ==, since it is a String; null means the key
         * was absent.
         */
        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
