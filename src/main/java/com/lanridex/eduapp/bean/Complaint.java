package com.lanridex.eduapp.bean;

import java.util.List;

/**
 * One entry of the complaint detail timeline: the complaint itself or the reply. Built by hand
 * from ComplaintDetailResult, never parsed.
 */
public class Complaint {

    private String time;
    private String desc;
    /**
     * 201 while waiting for a reply; the reply entry uses 2 once answered.
     */
    private int status;
    /**
     * Image URLs of the complaint; null for the reply entry.
     */
    private List<String> picturs;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getPicturs() {
        return picturs;
    }

    public void setPicturs(List<String> picturs) {
        this.picturs = picturs;
    }
}
