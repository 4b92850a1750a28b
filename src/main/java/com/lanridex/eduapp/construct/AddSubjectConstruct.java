/*
 * Defines a view contract and a presenter for adding a subject to a class for a user. The
 * presenter puts its four string arguments into a parameter map under fixed keys and sends it
 * through BasePresenter.requestData with an AddSubjectModel. The listener then forwards the parsed
 * result or the error to the view.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.AddSubJectResult;
import com.lanridex.eduapp.model.AddSubjectModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class AddSubjectConstruct {
    public interface AddSubjectView extends IView {
        void onAddSubjectResult(AddSubJectResult addSubJectResult);
        void onAddSubjectError(Throwable throwable);
    }
    public static class AddSubjectPresenter extends BasePresenter<AddSubjectView> {
        public void addSubject(String classId, String userId, String subjectId, String teaMoney) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("classId", classId);
            prams.put("userId", userId);
            prams.put("subjectId", subjectId);
            prams.put("teaMoney", teaMoney);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AddSubjectModel(), prams, new OnNetResultListener<AddSubJectResult>() {
                @Override
                public void onResult(AddSubJectResult addSubJectResult) {
                    // The view is reached only while it is still attached, so a result that
                    // arrives after dettachView is dropped.
                    if (isAttachedView()){
                        getView().onAddSubjectResult(addSubJectResult);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()){
                        getView().onAddSubjectError(throwable);
                    }
                }
            });
        }
    }
}
