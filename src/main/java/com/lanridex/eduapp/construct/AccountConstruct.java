/*
 * Pairs a view contract with a presenter for account binding. getUserBinStatus and binWechatAli
 * each build a parameter map and hand it, with a model and the default Retrofit wrapper, to
 * BasePresenter.requestData. The listener then routes the result or the error to the matching
 * AccountView callback. Each request has its own success and error methods, so the view can tell
 * which call answered.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.UserTirdBinResult;
import com.lanridex.eduapp.model.BinWechatAliModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.GetUserBinResultModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class AccountConstruct {

    public interface AccountView extends IView {

        void ongetUserBinStausError(Throwable e);

        void ongetUserBinStausSuccess(UserTirdBinResult result);

        void onBinWechatAliError(Throwable e);

        void onBinWechatAliSucc(SimpleResult result);
    }

    public static class AccountPresenter extends BasePresenter<AccountView> {

        /**
         * Sends a single userId entry; the UserTirdBinResult goes to ongetUserBinStausSuccess
         * unchanged.
         */
        public void getUserBinStatus(String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new GetUserBinResultModel(), params,
                    new IPresenter.OnNetResultListener<UserTirdBinResult>() {
                        @Override
                        public void onResult(UserTirdBinResult result) {
                            getView().ongetUserBinStausSuccess(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().ongetUserBinStausError(e);
                        }
                    });
        }

        /**
         * code, type and userId are placed in the map as given, with no checks here. HashMap
         * accepts nulls, so a null argument is sent as a null entry.
         */
        public void binWechatAli(String code, String type, String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("code", code);
            params.put("type", type);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new BinWechatAliModel(), params,
                    new IPresenter.OnNetResultListener<SimpleResult>() {
                        @Override
                        public void onResult(SimpleResult result) {
                            getView().onBinWechatAliSucc(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().onBinWechatAliError(e);
                        }
                    });
        }
    }
}
