/*
 * Loads the details of one bill, identified by its id, for a view. The presenter sends a single
 * "id" entry with a BillDetailModel through BasePresenter.requestData. It passes the parsed
 * BillDetailResult or the error to the view's two callbacks.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.BillDetailResult;
import com.lanridex.eduapp.model.BillDetailModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class BillDetailConstruct {
    public interface BillDetailView extends IView {
        void onBillDetailResult(BillDetailResult result);

        void onBillDetailError(Throwable throwable);

    }

    public static class BillDetailPresenter extends BasePresenter<BillDetailView> {

        public void getBillList(String id) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("id", id);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new BillDetailModel(), prams, new OnNetResultListener<BillDetailResult>() {
                @Override
                public void onResult(BillDetailResult result) {
                    getView().onBillDetailResult(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Reached both for transport errors and for replies whose code BasePresenter
                    // rejected.
                    getView().onBillDetailError(throwable);
                }
            });
        }
    }
}
