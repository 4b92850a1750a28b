/*
 * Presenter contract: attach, detach and read a view, plus a listener receiving a parsed result or
 * a Throwable.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.view.IView;

public interface IPresenter<T extends IView> {
    void attachView(T iView);

    void dettachView();

    boolean isAttachedView();

    T getView();
    interface OnNetResultListener<F>{
        void onResult(F result);
        void onError(Throwable t);
    }

}
