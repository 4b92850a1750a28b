package com.lanridex.eduapp.bean;

/**
 * One file of a multi-file upload. Gson writes the fields as {"base64": ..., "suffix": ...}.
 */
public class MultyFilePostBean {

    private String base64;
    private String suffix;

    public MultyFilePostBean(String base64, String suffix) {
        this.base64 = base64;
        this.suffix = suffix;
    }
}
