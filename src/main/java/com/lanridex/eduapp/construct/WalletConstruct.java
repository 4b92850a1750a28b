/*
 * Reads a user's wallet and passes the WalletResult or the failure to an attached view.
 * WalletPresenter sends userId through the inherited requestData with WalletModel and checks
 * isAttachedView() before each callback.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.WalletResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.WalletModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

/**
 * Marked abstract so the outer class, which only groups the nested contract and presenter, cannot
 * be instantiated.
 */
public abstract class WalletConstruct {

    public interface WalletView extends IView {

        public void onQueryWallet(WalletResult walletResult);

        public void onWalletError(Throwable e);
    }

    public static class WalletPresenter extends BasePresenter<WalletView> {

        /**
         * Each call builds a new map that carries only userId and issues its own request.
         */
        public void queryWallet(String userId) {
            Map<String,Object> params=new HashMap<>();

            params.put("userId",userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new WalletModel(), params, new OnNetResultListener<WalletResult>() {
                @Override
                public void onResult(WalletResult data) {
                    // The reply may come after the view detaches, so both callbacks test
                    // isAttachedView() and otherwise drop the result.
                    if (isAttachedView()){
                        getView().onQueryWallet(data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isAttachedView()){
                        getView().onWalletError(e);
                    }
                }
            });

        }
    }
}
