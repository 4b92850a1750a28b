package com.lanridex.eduapp.bean.netresult;

/**
 * Envelope shared by every response: {"code": "20000", "msg": "...", "data": ...}. code and msg
 * are Strings; a numeric code from the server is read as its text. Subclasses add their own data
 * field.
 */
public class BaseResult {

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

    /**
     * Whether this response type carries a data payload. True here; types without data, such as
     * SimpleResult, return false.
     */
    public boolean withData() {
        return true;
    }
}
