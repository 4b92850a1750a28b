/*
 * Updates a teacher's certificates by sending a set of ids for a user. The view and presenter
 * build on the picture-selection contract from SelectPictureConstruct. updateCert posts ids and
 * teaUserId through the inherited requestData with UpdateCertModel and reports the SimpleResult or
 * the error to the view.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.UpdateCertModel;

import java.util.HashMap;
import java.util.Map;

public class UpdateCertConstruct {


    public interface UpdateCertView extends SelectPictureConstruct.SelectPictureView {


        public void onUpdateCertResult(SimpleResult simpleResult);

        public void onUpdateCertError(Throwable throwable);
    }


    public static class UpdateCertPresenter extends SelectPictureConstruct.SelectPicturePresenter<UpdateCertView> {

        /**
         * ids is a single String sent as given, so the caller must join several ids into the
         * format the server reads. The user id goes out as teaUserId.
         */
        public void updateCert(String ids, String userId) {
            Map<String, Object> params = new HashMap();

            params.put("ids", ids);
            params.put("teaUserId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new UpdateCertModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult data) {
                    // getView() is used without an isAttachedView() check, so the view must still
                    // be attached.
                    getView().onUpdateCertResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onUpdateCertError(e);
                }
            });
        }
    }


}
