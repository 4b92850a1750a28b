/*
 * Drives the order-payment screen: it fetches a WeChat or Alipay order for an order id, checks
 * whether the wallet covers an order, queries the wallet and pays from the wallet with a payment
 * password. Each presenter method fills a map and calls the inherited requestData with the default
 * Retrofit wrapper and its own model. It then sends the answer or the Throwable to a PayView
 * callback pair. The sequence of calls is left to the view: nothing here stores a result or
 * requires one call before another.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.AliPayOrderResult;
import com.lanridex.eduapp.bean.netresult.PayWalletEnoughResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.WXPayOrderResult;
import com.lanridex.eduapp.bean.netresult.WalletResult;
import com.lanridex.eduapp.model.CheckWalletEnoughModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.GetAliPayOrderModel;
import com.lanridex.eduapp.model.GetWxPayOrderModel;
import com.lanridex.eduapp.model.WalletModel;
import com.lanridex.eduapp.model.WalletPayModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class PayConstruct {

    public static class PayPresenter extends BasePresenter<PayView> {

        /**
         * Only the order id is sent. Unlike getAliPayOrder, a null WXPayOrderResult is still
         * passed on to onGetWxOrderResult.
         */
        public void getWxPayOrder( String orderId ){
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new GetWxPayOrderModel(), params, new OnNetResultListener<WXPayOrderResult>() {
                @Override
                public void onResult(WXPayOrderResult t) {
                    // Both WeChat callbacks check isAttachedView() first, so a reply is dropped
                    // whenever it returns false.
                    if ( isAttachedView() ){
                        getView().onGetWxOrderResult(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onGetWxOrderError(throwable);
                    }
                }
            });
        }

        public void getAliPayOrder( String orderId ){
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new GetAliPayOrderModel(), params, new OnNetResultListener<AliPayOrderResult>() {
                @Override
                public void onResult(AliPayOrderResult t) {
                    // A null Alipay order response stops here, so the view receives neither
                    // onGetAliOrderResult nor onGetAliOrderError for it.
                    if ( t == null ){
                        return;
                    }
                    if ( isAttachedView() ){
                        getView().onGetAliOrderResult(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onGetAliOrderError(throwable);
                    }
                }
            });
        }

        /**
         * Sends the order id and user id to CheckWalletEnoughModel. It reports through
         * onGetPayWalletEnoughResult or onGetPayWalletError, and both are guarded by
         * isAttachedView().
         */
        public void checkPayEnough(String orderId, String userId){
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new CheckWalletEnoughModel(), params, new OnNetResultListener<PayWalletEnoughResult>() {
                @Override
                public void onResult(PayWalletEnoughResult t) {
                    if ( isAttachedView() ){
                        getView().onGetPayWalletEnoughResult(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onGetPayWalletError(throwable);
                    }
                }
            });
        }

        /**
         * 查询是否设置了支付密码
         * @param userId
         */
        public void checkPass(String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new WalletModel(), params, new OnNetResultListener<WalletResult>() {
                @Override
                public void onResult(WalletResult t) {
                    // This callback and the error callback below skip the isAttachedView() check
                    // and call getView() directly.
                    getView().onWalletResult(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onWalletError(throwable);
                }
            });
        }

        /**
         * Puts the payPwd string into the map unchanged, alongside the user id and order id, and
         * sends it through WalletPayModel.
         */
        public void payWallet( String payPwd, String userId, String orderId ){
            Map<String, Object> params = new HashMap<>();
            params.put("payPwd", payPwd);
            params.put("userId", userId);
            params.put("orderId", orderId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new WalletPayModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    // Success and error go straight to getView() without isAttachedView(), as in
                    // checkPass.
                    getView().onBalancePayResult(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onBalancePayError(throwable);
                }
            });
        }


    }

    /**
     * There are five callback pairs, one for each presenter method in the order declared above:
     * WeChat order, Alipay order, wallet sufficiency, wallet query and wallet payment.
     */
    public interface PayView extends IView{
        void onGetWxOrderResult(WXPayOrderResult wxPayOrderResult);
        void onGetWxOrderError(Throwable throwable);

        void onGetAliOrderResult(AliPayOrderResult aliOrderResult);
        void onGetAliOrderError(Throwable throwable);

        void onGetPayWalletEnoughResult(PayWalletEnoughResult payWalletEnough);
        void onGetPayWalletError(Throwable throwable);

        void onWalletResult(WalletResult walletResult);
        void onWalletError(Throwable throwable);

        void onBalancePayResult(SimpleResult simpleResult);
        void onBalancePayError(Throwable throwable);

    }

}
