/*
 * Obtains top-up payment orders for the wallet through two channels, Alipay and Wx, and hands them
 * to a view. Both presenter methods send the same payMoney and userId map and differ only in model
 * and result type. WalletChargeAliModel yields a WalletChargeAliResult and WalletChargeWxModel
 * yields a WalletChargeWxOrderResult. Each result or failure reaches its own view callback, and
 * the presenter keeps no state between calls.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.WalletChargeAliResult;
import com.lanridex.eduapp.bean.netresult.WalletChargeWxOrderResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.WalletChargeAliModel;
import com.lanridex.eduapp.model.WalletChargeWxModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class WalletChargeConstruct {


    /**
     * Each channel has one result method and one error method, so the view can tell which payment
     * flow answered.
     */
    public interface WalletChargeView extends IView {

        void onWalletChargeAliResult(WalletChargeAliResult walletChargeAliResult);


        void onWalletChargeAliError(Throwable e);


        void onWalletChargeWxResult(WalletChargeWxOrderResult walletChargeWxOrderResult);

        void onWalletChargeWxError(Throwable e);

    }

    public static class WalletChargePresenter extends BasePresenter<WalletChargeView> {


        /**
         * money is sent unchanged as payMoney, with no amount check here. For example,
         * getAlipayChargeOrder("50", "7") sends payMoney=50 and userId=7.
         */
        public void getAlipayChargeOrder(String money, String userId) {
            Map<String, Object> params = new HashMap();
            params.put("payMoney", money);
            params.put("userId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new WalletChargeAliModel(), params, new OnNetResultListener<WalletChargeAliResult>() {
                @Override
                public void onResult(WalletChargeAliResult data) {
                    // Called without an isAttachedView() check, so the view must still be attached
                    // when the reply arrives.
                    getView().onWalletChargeAliResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onWalletChargeAliError(e);
                }
            });
        }

        /**
         * Uses the same parameters as the Alipay path; only the model, and so the result type,
         * changes.
         */
        public void getWxChargeOrder(String money, String userId) {
            Map<String, Object> params = new HashMap();
            params.put("payMoney", money);
            params.put("userId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new WalletChargeWxModel(), params, new OnNetResultListener<WalletChargeWxOrderResult>() {
                @Override
                public void onResult(WalletChargeWxOrderResult data) {
                    getView().onWalletChargeWxResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onWalletChargeWxError(e);
                }
            });
        }
    }
}
