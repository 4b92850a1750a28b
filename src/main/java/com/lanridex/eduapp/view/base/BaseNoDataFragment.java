/*
 * Fragment twin of BaseNoDataActivity. Failed requests show the result message unless it mentions
 * "Failed to connect to" or HTTP, then pass on to BaseFragment's handling.
 */
package com.lanridex.eduapp.view.base;

import android.text.TextUtils;

import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.construct.BasePresenter;

public abstract class BaseNoDataFragment<T extends BasePresenter> extends BaseFragment<T> {

    @Override
    public <F extends BaseResult> void onNetDataRsult(F result) {

    }

    @Override
    public <F extends BaseResult> void onNetRequestError(F result) {
        // A null result returns early, skipping both the message and the superclass handling.
        if(result==null)
            return;
        String errDes = result.getMsg();
        if (contains(errDes, "Failed to connect to") || contains(errDes, "HTTP") || contains(errDes, "http") || contains(errDes, "Http")) {
        } else
            showMessage(errDes);
        super.onNetRequestError(result);
    }

    private boolean contains(String des, String c) {
        return !TextUtils.isEmpty(des) && des.contains(c);
    }
}
