/*
 * Holds the invite reply: a poster image, two share images and a link, all as text in one
 * DataBean. Nothing here builds or checks them; each getter returns exactly what was set, or null.
 */
package com.lanridex.eduapp.bean.netresult;

/**
 * Invite poster images and link.
 */
public class ShareResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String poster;
        /**
         * share1 and share2 are separate fields, not a list, so a third image would mean a new
         * field with its own getter and setter.
         */
        private String share1;
        private String share2;
        private String url;

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getShare1() {
            return share1;
        }

        public void setShare1(String share1) {
            this.share1 = share1;
        }

        public String getShare2() {
            return share2;
        }

        public void setShare2(String share2) {
            this.share2 = share2;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
