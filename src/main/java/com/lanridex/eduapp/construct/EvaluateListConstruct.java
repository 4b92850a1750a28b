/*
 * Loads a page of evaluations for a user and passes it to a view. EvaluateListPresenter maps its
 * four arguments into request parameters and sends them with an EvaluateListModel through the
 * inherited requestData. The reply or error goes to onEvaluateList or onEvalueError, each guarded
 * by isAttachedView().
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.EvaluateListResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.EvaluateListModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class EvaluateListConstruct {
    public interface EvaluateListView extends IView {
        void onEvaluateList(EvaluateListResult result);

        void onEvalueError(Throwable throwable);
    }

    public static class EvaluateListPresenter extends BasePresenter<EvaluateListView> {
        /**
         * Two arguments change names on the way out: curNumber is sent as "pageNumber" and type as
         * "userType". For example, getEvaluateList("2", "10", "1", id) sends {pageNumber="2",
         * pageSize="10", userType="1", userId=id}.
         */
        public void getEvaluateList(String curNumber, String pageSize, String type, String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNumber", curNumber);
            params.put("pageSize", pageSize);
            params.put("userType", type);
            params.put("userId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new EvaluateListModel(), params, new IPresenter.OnNetResultListener<EvaluateListResult>() {

                @Override
                public void onResult(EvaluateListResult result) {
                    if (isAttachedView()) {
                        getView().onEvaluateList(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onEvalueError(throwable);
                    }
                }
            });
        }
    }
}
