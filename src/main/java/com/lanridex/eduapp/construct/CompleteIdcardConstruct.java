/*
 * Submits identity-card details and looks up a reason text for the same user, reporting both to
 * one view. CompleteIdcardView extends SelectPictureView and the presenter extends
 * SelectPicturePresenter, so picture selection comes from that base and this presenter adds two
 * requests. complete sends the two card-side file ids with the card number, sex, user id and name
 * through a PerfectInfoModel. queryReason sends a type and a user id through a PerfectReasonModel.
 * Each call builds its own map and listener, so the two requests share no state in this class.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataString;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.PerfectInfoModel;
import com.lanridex.eduapp.model.PerfectReasonModel;

import java.util.HashMap;
import java.util.Map;

public class CompleteIdcardConstruct {
    public interface CompleteIdcardView extends SelectPictureConstruct.SelectPictureView {
        void onUpdateResult(SimpleResult result);

        void onUpdateError(Throwable throwable);

        void onPerfectReason(SimpleResultWithDataString result);
    }

    public static class CompleteIdcardPresenter extends SelectPictureConstruct.SelectPicturePresenter<CompleteIdcardView> {
        /**
         * backFileId and frontFileId are put in as id strings. This method sends only those ids,
         * not image data.
         */
        public void complete(String backFileId, String frontFileId, String idCard, String sex, String userId, String userName) {
            Map<String, Object> params = new HashMap<>();
            params.put("backFileId", backFileId);
            params.put("frontFileId", frontFileId);
            params.put("idCard", idCard);
            params.put("sex", sex);
            params.put("userId", userId);
            params.put("userName", userName);

            // Success goes to onUpdateResult and failure to onUpdateError, each only while
            // isAttachedView() is true.
            requestData(DefaultRetrofitWrapper.instanceDefault(), new PerfectInfoModel(), params, new IPresenter.OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    if (isAttachedView()) {
                        getView().onUpdateResult(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onUpdateError(throwable);
                    }
                }
            });
        }

        /**
         * The reply is a SimpleResultWithDataString and is delivered to onPerfectReason.
         */
        public void queryReason(String type, String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("userId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new PerfectReasonModel(), params, new IPresenter.OnNetResultListener<SimpleResultWithDataString>() {
                @Override
                public void onResult(SimpleResultWithDataString result) {
                    getView().onPerfectReason(result);
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }
    }
}
