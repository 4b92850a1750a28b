package com.lanridex.eduapp.bean.netresult;

/**
 * Reply to the address-by-id query. Nothing in data is read.
 */
public class AddressDetail extends BaseResult {

}
