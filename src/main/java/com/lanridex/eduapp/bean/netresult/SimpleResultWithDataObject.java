/*
 * Wraps a reply whose data is a nested code and message, separate from the fields in BaseResult;
 * PublishOrderResult's data has the same two fields plus order values.
 */
package com.lanridex.eduapp.bean.netresult;

/**
 * A reply whose data holds a second code and message.
 */
public class SimpleResultWithDataObject extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * code is text, so compare it with equals, not ==.
         */
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
