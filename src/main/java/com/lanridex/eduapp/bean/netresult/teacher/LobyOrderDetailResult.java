package com.lanridex.eduapp.bean.netresult.teacher;

import com.lanridex.eduapp.bean.netresult.BaseResult;

/**
 * Reply to the lobby order detail query. Nothing in data is read.
 */
public class LobyOrderDetailResult extends BaseResult {

}
