/*
 * Fetches one page of a user's balance detail records for a view. The presenter puts the page
 * number, page size and user id, all as strings, into the parameter map. It sends the map with a
 * BalanceDetailModel through BasePresenter.requestData, then passes the result or error straight
 * to the view.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.BalanceDetailResult;
import com.lanridex.eduapp.model.BalanceDetailModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class BalanceDetailConstruct {
    public interface BalanceDetailView extends IView {
       void onquerySucc(BalanceDetailResult succResult);
       void onqueryError(Throwable throwable);
    }

    public static class BalanceDetailPresenter extends BasePresenter<BalanceDetailView> {
        public void queryDetailList(String pageNumber, String pageSize, String userId) {
            Map<String,Object> params=new HashMap<>();
            params.put("pageNumber",pageNumber);
            params.put("pageSize",pageSize);
            params.put("userId",userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new BalanceDetailModel(), params, new OnNetResultListener<BalanceDetailResult>() {
                @Override
                public void onResult(BalanceDetailResult balanceDetailResult) {
                    // There is no attach check here; the call relies on BasePresenter's wrapper
                    // having checked the view just before it calls this listener.
                    getView().onquerySucc(balanceDetailResult);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onqueryError(throwable);
                }
            });
        }
    }
}
