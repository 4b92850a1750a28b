/*
 * Loads one page of a user's complaints and reports it to a view. ComplaintPresenter packs the
 * page position, page size and user id into a map and hands it, with a ComplaintUserModel, to the
 * inherited requestData. The listener passes the ComplaintResult or the error to onCompalintResult
 * or onCompalintError when isAttachedView() holds. The outer class is abstract, but it only nests
 * an interface and a static presenter, and neither needs an instance of it.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.ComplaintResult;
import com.lanridex.eduapp.model.ComplaintUserModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public abstract class ComplaintUserConstruct {
    public interface ComplaintView extends IView {
        void onCompalintResult(ComplaintResult result);

        void onCompalintError(Throwable throwable);
    }

    public static class ComplaintPresenter extends BasePresenter<ComplaintView> {
        /**
         * Paging values travel as strings: queryComplaint("1", "10", id) yields the map
         * {pageNumber="1", pageSize="10", userId=id}, with no parsing or range check here.
         */
        public void queryComplaint(String pageNumber, String pageSize, String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            params.put("userId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new ComplaintUserModel(), params, new IPresenter.OnNetResultListener<ComplaintResult>() {
                @Override
                public void onResult(ComplaintResult result) {
                    if (isAttachedView()) {
                        getView().onCompalintResult(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Errors pass the same attachment check as results, so a detached screen gets
                    // neither.
                    if (isAttachedView()) {
                        getView().onCompalintError(throwable);
                    }
                }
            });
        }
    }
}
