/*
 * Fetches the details of one complaint by its id and hands them to a view. ComplaintDetailView is
 * the callback contract the screen implements. ComplaintDetailPresenter builds a one-entry
 * parameter map and passes it, with a ComplaintDetailUserModel, to the inherited requestData. The
 * listener then sends success to onQueryDetail or failure to onDetailError, but only while a view
 * is attached.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.ComplaintDetailResult;
import com.lanridex.eduapp.model.ComplaintDetailUserModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class ComplaintDetailUserConstruct {
    public interface ComplaintDetailView extends IView {
        void onQueryDetail(ComplaintDetailResult result);
        void onDetailError(Throwable throwable);
    }

    public static class ComplaintDetailPresenter extends BasePresenter<ComplaintDetailView> {

        public void queryComplaintDetail(String complaintId) {
            Map<String, Object> params = new HashMap<>();
            // The only request parameter is keyed "complaintId", and the id string goes in exactly
            // as given.
            params.put("complaintId", complaintId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new ComplaintDetailUserModel(), params, new IPresenter.OnNetResultListener<ComplaintDetailResult>() {
                @Override
                public void onResult(ComplaintDetailResult result) {
                    // Delivery is skipped when isAttachedView() is false, so a reply that arrives
                    // after the screen detaches never reaches getView().
                    if (isAttachedView()) {
                        getView().onQueryDetail(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onDetailError(throwable);
                    }
                }
            });
        }
    }
}
