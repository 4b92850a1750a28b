/*
 * Fetches the evaluation for one order and passes it to a view. EvaluateDEtailPresenter sends the
 * order id under "orderId" with an EvaluateDetailModel via the inherited requestData. The listener
 * forwards the EvaluateDetailResult or the error to onEvaluateDetailResult or onEvaluateError.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.EvaluateDetailResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.EvaluateDetailModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class EvluateDetailConstruct {
    public interface EvulateDetailView extends IView {
        void onEvaluateDetailResult(EvaluateDetailResult result);

        void onEvaluateError(Throwable throwable);
    }

    public static class EvaluateDEtailPresenter extends BasePresenter<EvulateDetailView> {
        public void getEvaluateDetail(String orderId) {
            Map<String, Object> params = new HashMap<>();
            // The lookup is keyed by order id alone; no evaluation id is sent.
            params.put("orderId", orderId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new EvaluateDetailModel(), params, new IPresenter.OnNetResultListener<EvaluateDetailResult>() {

                @Override
                public void onResult(EvaluateDetailResult result) {
                    // Nothing is delivered once isAttachedView() is false, and the same check
                    // guards the error path.
                    if (isAttachedView()) {
                        getView().onEvaluateDetailResult(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onEvaluateError(throwable);
                    }
                }
            });
        }
    }
}
