/*
 * Holds the view behind a weak reference and routes the subclasses' network calls through one
 * path. requestData shows loading, hands the parameters to the model and wraps the caller's
 * listener in ModelListener. ModelListener dismisses loading, checks the response code and decides
 * whether the caller's onResult or onError runs, and it also notifies the view's generic hooks.
 * Everything after a reply is skipped once the view is detached or collected.
 */
package com.lanridex.eduapp.construct;

import android.text.TextUtils;

import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.model.IModel;
import com.lanridex.eduapp.view.IView;

import java.lang.ref.WeakReference;
import java.util.Map;

import retrofit2.Retrofit;

public abstract class BasePresenter<T extends IView> implements IPresenter<T> {
    /**
     * The reference is weak so that a pending request does not keep a finished screen alive. It is
     * null before attachView and after dettachView.
     */
    protected WeakReference<T> mReference;

    @Override
    public void attachView(T t) {
        mReference = new WeakReference<>(t);
    }

    @Override
    public void dettachView() {

        if (mReference != null) {
            mReference.clear();
            mReference = null;
        }

    }

    @Override
    public T getView() {
        if (mReference != null) {
            return mReference.get();
        }
        return null;
    }

    @Override
    public boolean isAttachedView() {
        return mReference != null && mReference.get() != null;
    }

    /**
     * 访问网络数据
     *
     * @param retrofit
     * @param model
     * @param prams
     * @param listener
     * @param <F>
     */
    protected <F> void requestData(Retrofit retrofit, IModel<F> model, Map<String, Object> prams, final OnNetResultListener<F> listener) {
        if (isAttachedView()) {
            getView().showLoading();
        }
        ModelListener modelListener = new ModelListener(listener);
        model.reuquest(retrofit, prams, modelListener);
    }


    private class ModelListener<F extends BaseResult> implements IModel.OnNetResultListener<F> {

        private OnNetResultListener listener;

        public ModelListener(OnNetResultListener listener) {
            this.listener = listener;
        }


        @Override
        public void onResult(F f) {
            if (!isAttachedView()) {
                return;
            }
            getView().dismissLoading();
            // For every non-network failure below, the caller's onError receives this fresh
            // Throwable with no message, so callers cannot tell the reasons apart from it.
            Throwable t = new Throwable();
            if (f == null) {
                if (listener != null) {
                    listener.onError(t);
                    getView().onNetRequestError(null);
                }
                return;
            }
            String code = f.getCode();
            // Only these two codes count as success. The caller's onResult runs before the view's
            // generic onNetDataRsult.
            if ("20000".equals(code) || ("40043").equals(code)) {
                if (listener != null) {
                    listener.onResult(f);
                    getView().onNetDataRsult(f);
                }
            } else if ("40001".equals(code) || "40003".equals(code)) {
                // These two codes skip the toast: the view is told first, then the caller.
                getView().onNetRequestError(f);
                if (listener != null) {
                    listener.onError(t);
                }
            } else {
                String msg = f.getMsg();
                // Messages that mention a connection failure or HTTP are not shown. For example,
                // "HTTP 500" is hidden, while any other non-empty message is displayed.
                if (!TextUtils.isEmpty(msg) && !constainsKey(msg)) {
                    getView().showMessage(msg);
                }
                getView().onNetRequestError(f);
                if (listener != null) {
                    listener.onError(t);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // The stack trace is printed even when the view is gone, because this runs before the
            // attach check.
            throwable.printStackTrace();
            if (!isAttachedView()) {
                return;
            }
            getView().dismissLoading();
            if (listener != null) {
                listener.onError(throwable);
            }
            getView().onNetRequestError(null);
        }
    }

    private boolean constainsKey(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return true;
        } else return msg.contains("Faild to connect") || msg.contains("Http") || msg.contains("HTTP") || msg.contains("http");
    }
}
