/*
 * Adds or updates a case entry linked to a resume. addCase and updateCase build almost the same
 * parameter map; only updateCase adds caseId. addCase sends its map through requestData with
 * AddCaseModel, and updateCase with UpdateCaseModel. Each method has its own pair of view
 * callbacks, so the view can tell an add result from an update result. Both skip delivery when no
 * view is attached.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.AddCaseModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.UpdateCaseModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class AddOrUpdateCaseConstruct {

    public interface AddOrUpdateCaseView extends IView {
        void onAddcaseResult(SimpleResult t);

        void onAddcaseError(Throwable throwable);

        void onUpCaseResult(SimpleResult t);

        void onUpCaseError(Throwable throwable);
    }

    public static class AddOrUpdateCasePresenter extends BasePresenter<AddOrUpdateCaseView> {

        /**
         * No caseId is sent here; the map carries userId, resumeId, title and content only.
         */
        public void addCase(String userId, String resumeId, String title, String content) {

            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            params.put("resumeId", resumeId);
            params.put("title", title);
            params.put("content", content);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AddCaseModel(), params,
                    new IPresenter.OnNetResultListener<SimpleResult>() {
                        @Override
                        public void onResult(SimpleResult result) {
                            // Results go to onAddcaseResult and errors to onAddcaseError, and only
                            // while a view is attached.
                            if (isAttachedView())
                                getView().onAddcaseResult(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isAttachedView())
                                getView().onAddcaseError(e);
                        }
                    });
        }

        public void updateCase(String caseId, String content, String resumeId, String title, String userId) {

            Map<String, Object> params = new HashMap<>();
            // caseId is the one key addCase lacks. It is sent alongside the same content,
            // resumeId, title and userId fields.
            params.put("caseId", caseId);
            params.put("content", content);
            params.put("resumeId", resumeId);
            params.put("title", title);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new UpdateCaseModel(), params,
                    new IPresenter.OnNetResultListener<SimpleResult>() {
                        @Override
                        public void onResult(SimpleResult result) {
                            // Update results go to onUpCaseResult and errors to onUpCaseError,
                            // never to the add callbacks, and only while a view is attached.
                            if (isAttachedView())
                                getView().onUpCaseResult(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isAttachedView())
                                getView().onUpCaseError(e);
                        }
                    });
        }
    }
}
