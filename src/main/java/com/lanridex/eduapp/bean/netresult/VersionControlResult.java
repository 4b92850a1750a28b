/*
 * Holds the version check reply: flags for whether an update exists and whether it is forced, the
 * APK size, the release notes, the download address and appVersion. Every field is text, so the
 * flags are compared as strings.
 */
package com.lanridex.eduapp.bean.netresult;

/**
 * Latest app version.
 */
public class VersionControlResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * "1" when a newer version exists.
         */
        private String status;
        /**
         * "1" when the update is forced.
         */
        private String isMust;
        /**
         * Size of the APK in bytes.
         */
        private String remark;
        private String versionContent;
        private String url;
        private String appVersion;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns "1" for a forced update. "1".equals(getIsMust()) gives false for null, where
         * getIsMust().equals("1") would throw.
         */
        public String getIsMust() {
            return isMust;
        }

        public void setIsMust(String isMust) {
            this.isMust = isMust;
        }

        /**
         * Returns the size as text; showing it in megabytes means parsing it first, e.g. "5242880"
         * / 1048576 = 5.
         */
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getVersionContent() {
            return versionContent;
        }

        public void setVersionContent(String versionContent) {
            this.versionContent = versionContent;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
