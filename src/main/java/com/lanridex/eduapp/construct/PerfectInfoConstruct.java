/*
 * Submits a user's profile details in a single request and tells PerfectInfoView whether it
 * succeeded. The details are two file ids (backFileId and frontFileId), an id card number, the sex
 * and the name. The presenter builds the map and sends it through EditNickModel with the default
 * Retrofit wrapper. It forwards the outcome only while isAttachedView() is true.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.EditNickModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class PerfectInfoConstruct {

    public static class PerfectInfoPresenter extends BasePresenter<PerfectInfoView> {

        /**
         * The six arguments map one to one onto keys of the same name. None is validated or
         * trimmed before sending.
         */
        public void perfectInfo( String backFileId, String frontFileId, String idCard, String sex, String userId, String userName ){
            Map<String, Object> params = new HashMap<>();
            params.put("backFileId", backFileId);
            params.put("frontFileId", frontFileId);
            params.put("idCard", idCard);
            params.put("sex", sex);
            params.put("userId", userId);
            params.put("userName", userName);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new EditNickModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    if ( isAttachedView() ){
                        getView().onPerfectInfoSuccess(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onPerfectInfoError(throwable);
                    }
                }
            });
        }
    }

    public interface PerfectInfoView extends IView{
        void onPerfectInfoSuccess(SimpleResult simpleResult);
        void onPerfectInfoError(Throwable throwable);
    }

}
