/*
 * Sends a request with account, payPwd, user id and withdrawMoney, and queries the user's wallet,
 * reporting both to one view. FadinView extends WalletView, so onQueryWallet and onWalletError
 * come from that interface while onSuccess and onError are added here. fadin goes through a
 * FadinModel and queryWallet through a WalletModel. Each uses its own map and listener via the
 * inherited requestData.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.WalletResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.FadinModel;
import com.lanridex.eduapp.model.WalletModel;

import java.util.HashMap;
import java.util.Map;

public class FadinConstruct {
    public interface FadinView extends WalletConstruct.WalletView {
        void onSuccess(SimpleResult result);

        void onError(Throwable throwable);
    }

    public static class FadinPresenter extends BasePresenter<FadinView> {
        /**
         * All four values, payPwd and withdrawMoney included, go into the map as strings without
         * formatting here. A withdrawMoney of "50.00" is sent as that exact text.
         */
        public void fadin(String account, String payPwd, String userId, String withdrawMoney) {
            Map<String, Object> params = new HashMap<>();
            params.put("account", account);
            params.put("payPwd", payPwd);
            params.put("userId", userId);
            params.put("withdrawMoney", withdrawMoney);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new FadinModel(), params, new IPresenter.OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    getView().onSuccess(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    // The getView() prefix is required because this listener's own method is also
                    // named onError. A bare onError(throwable) would call the listener itself
                    // instead of the view.
                    getView().onError(throwable);
                }
            });
        }

        public void queryWallet(String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new WalletModel(), params, new IPresenter.OnNetResultListener<WalletResult>() {
                @Override
                public void onResult(WalletResult result) {
                    // Wallet results and errors reach the view only while isAttachedView() is
                    // true.
                    if (isAttachedView()) {
                        getView().onQueryWallet(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onWalletError(throwable);
                    }
                }
            });
        }
    }
}
