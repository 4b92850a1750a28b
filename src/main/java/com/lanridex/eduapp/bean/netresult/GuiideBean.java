/*
 * Parses the guide image URLs as a plain list of Strings directly under data, with no nested
 * object.
 */
package com.lanridex.eduapp.bean.netresult;

import java.util.List;

/**
 * URLs of the first-run guide images.
 */
public class GuiideBean extends BaseResult {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
