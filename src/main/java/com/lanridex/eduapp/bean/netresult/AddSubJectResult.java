package com.lanridex.eduapp.bean.netresult;

/**
 * Reply to adding a teaching subject. Nothing in data is read.
 */
public class AddSubJectResult extends BaseResult {

}
