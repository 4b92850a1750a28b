/*
 * Requests one page of a user's bills, filtered by a type value, and hands the result to a view.
 * All four arguments travel as strings in the parameter map, sent with a BillListModel through
 * BasePresenter.requestData.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.BillListResult;
import com.lanridex.eduapp.model.BillListModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class BillListConstruct {
    public interface BillListView extends IView {
        void onBillList(BillListResult result);

        void onBillListError(Throwable throwable);

    }

    public static class BillListPresenter extends BasePresenter<BillListView> {

        /**
         * Paging is driven entirely by the caller: the presenter keeps no page counter, so the
         * view must pass the next pageNumber itself for each further page.
         */
        public void getBillList(String pageNumber, String pageSize, String type, String userId) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("pageNumber", pageNumber);
            prams.put("pageSize", pageSize);
            prams.put("type", type);
            prams.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new BillListModel(), prams, new OnNetResultListener<BillListResult>() {
                @Override
                public void onResult(BillListResult result) {
                    getView().onBillList(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onBillListError(throwable);
                }
            });
        }
    }
}
