/*
 * Contract for a screen: show messages, toggle a loading indicator, and receive a BaseResult
 * subtype as data or as an error.
 */
package com.lanridex.eduapp.view;

import com.lanridex.eduapp.bean.netresult.BaseResult;

public interface IView {

    void showMessage(String message);

    void showLoading();

    void dismissLoading();

    <F extends BaseResult>void onNetDataRsult(F result);

    <F extends BaseResult> void onNetRequestError(F error);
}
