/*
 * Submits degree information and fetches a reason text for one view. The view and presenter extend
 * their SelectPicture counterparts, so picture selection is inherited. doDegress puts its twelve
 * arguments into a map and sends it through a DegreeInfoModel, with replies going to
 * onDegreeInfoSuccess or onDegreeInfoError. queryReason sends a type and a user id through a
 * PerfectReasonModel and hands the reply to onReason.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataString;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.DegreeInfoModel;
import com.lanridex.eduapp.model.PerfectReasonModel;

import java.util.HashMap;
import java.util.Map;

public class DegreeInfoConstruct {
    public interface DegreeInfoView extends SelectPictureConstruct.SelectPictureView {
        void onDegreeInfoSuccess(SimpleResult result);

        void onReason(SimpleResultWithDataString result);

        void onDegreeInfoError(Throwable t);
    }

    public static class DegreeInfoPresenter extends SelectPictureConstruct.SelectPicturePresenter<DegreeInfoView> {
        /**
         * Each argument becomes a map entry under a key identical to its parameter name, spelling
         * "universty" included. Renaming a key therefore changes the field the request carries.
         * All values stay strings, so isSchool and length are sent as text, not numbers.
         */
        public void doDegress(String degreeFileId, String department, String hierarchy, String idCard, String isSchool, String length, String stuNumber, String subject, String type, String universty, String userId, String userName) {
            Map<String, Object> params = new HashMap<>();
            // degreeFileId is sent as an id string, not as file content.
            params.put("degreeFileId", degreeFileId);
            params.put("department", department);
            params.put("hierarchy", hierarchy);
            params.put("idCard", idCard);
            params.put("isSchool", isSchool);
            params.put("length", length);
            params.put("stuNumber", stuNumber);
            params.put("subject", subject);
            params.put("type", type);
            params.put("universty", universty);
            params.put("userId", userId);
            params.put("userName", userName);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new DegreeInfoModel(), params, new IPresenter.OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    // The success result reaches the view only when isAttachedView() is true.
                    if (isAttachedView()) {
                        getView().onDegreeInfoSuccess(result);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onDegreeInfoError(throwable);
                }
            });
        }

        public void queryReason(String type, String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("userId", userId);

            // This uses the same PerfectReasonModel and parameter keys as
            // CompleteIdcardPresenter.queryReason. Only the view callback, onReason, differs.
            requestData(DefaultRetrofitWrapper.instanceDefault(), new PerfectReasonModel(), params, new IPresenter.OnNetResultListener<SimpleResultWithDataString>() {
                @Override
                public void onResult(SimpleResultWithDataString result) {
                    getView().onReason(result);
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }
    }
}
