/*
 * Result type with no data field, whose withData always returns false.
 */
package com.lanridex.eduapp.bean.netresult;

public class SimpleResult extends BaseResult {

    @Override
    public boolean withData() {
        return false;
    }

}
