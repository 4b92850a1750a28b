package com.lanridex.eduapp.bean.netresult;

/**
 * Reply to the discount query. Nothing in data is read.
 */
public class DisCountBean extends BaseResult {

}
