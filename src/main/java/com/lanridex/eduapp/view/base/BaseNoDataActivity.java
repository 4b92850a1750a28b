/*
 * Error handling for activities that keep their layout when a request fails. The server message is
 * shown unless it reads like a connection or HTTP failure, and BaseActivity's handling then still
 * runs.
 */
package com.lanridex.eduapp.view.base;

import android.text.TextUtils;

import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.construct.BasePresenter;

public abstract class BaseNoDataActivity<T extends BasePresenter> extends BaseActivity<T>{

    @Override
    public <F extends BaseResult> void onNetDataRsult(F result) {

    }

    @Override
    public <F extends BaseResult> void onNetRequestError(F result) {
        if(result==null)
            return;
        String errDes=result.getMsg();
        if(contains(errDes,"Failed to connect")||contains(errDes,"HTTP")||contains(errDes,"http")||contains(errDes,"Http")){
        }else
            showMessage(errDes);
        super.onNetRequestError(result);
    }

    /**
     * Returns false for null or empty text, so a result without a message is never shown.
     */
    private boolean contains(String des,String c){
       return !TextUtils.isEmpty(des)&&des.contains(c);
    }
}
