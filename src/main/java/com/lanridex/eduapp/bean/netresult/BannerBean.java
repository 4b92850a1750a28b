package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * Home page banners. ActivityGuiide also builds DataBean items by hand from guide image URLs.
 */
public class BannerBean extends BaseResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String bannerUrl;
        /**
         * "1" opens the share page.
         */
        private String skipUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }
    }
}
