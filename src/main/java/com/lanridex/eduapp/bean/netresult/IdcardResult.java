package com.lanridex.eduapp.bean.netresult;

/**
 * Reply to the ID card query. Nothing in data is read.
 */
public class IdcardResult extends BaseResult {

}
