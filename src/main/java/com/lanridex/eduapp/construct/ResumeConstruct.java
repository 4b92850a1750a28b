/*
 * Runs three user-profile requests: reading a user's own resume, reading a teacher's resume, and
 * deleting a case by id. Each method puts its key into a new map and calls the inherited
 * requestData with the default wrapper and a fresh model. Every listener first checks
 * isAttachedView and only then calls the view. A reply that arrives while no view is attached is
 * dropped, and neither the success callback nor the error callback fires.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.MineResumeResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherResumeResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.DeleteCaseModel;
import com.lanridex.eduapp.model.MineResumeModel;
import com.lanridex.eduapp.model.TeacherResumeModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class ResumeConstruct {
    public interface ResumeView extends IView {
        void onQueryResumeSuccess(MineResumeResult result);

        void onQueryResumeError(Throwable e);

        void onQueryTeacherInfoSuccess(TeacherResumeResult result);

        void onQueryTeacherInfoError(Throwable e);

        void onDeleteCase(SimpleResult result);

        void onDeleteCaseError(Throwable e);
    }
    public static class ResumePresenter extends BasePresenter<ResumeView> {

        /**
         * The id is sent under "userId"; the MineResumeResult is handed to the view as received.
         */
        public void queryResumeInfo(String id) {
            Map<String, Object> prams = new HashMap<>();
            prams.put("userId", id);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new MineResumeModel(),
                    prams, new OnNetResultListener<MineResumeResult>() {
                        @Override
                        public void onResult(MineResumeResult result) {
                            // Without this check getView() could be reached after the screen has
                            // let go of the presenter; with it, the late result is simply
                            // discarded.
                            if (isAttachedView()) {
                                getView().onQueryResumeSuccess(result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isAttachedView()) {
                                getView().onQueryResumeError(e);

                            }
                        }
                    });
        }

        /**
         * Uses the same "userId" key as queryResumeInfo, and only the model differs, so the
         * teacher's own user id must be passed here.
         */
        public void queryTeacherInfo(String teaUid){
            Map<String, Object> prams = new HashMap<>();
            prams.put("userId", teaUid);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherResumeModel(),
                    prams, new OnNetResultListener<TeacherResumeResult>() {
                        @Override
                        public void onResult(TeacherResumeResult result) {
                            if (isAttachedView()) {
                                getView().onQueryTeacherInfoSuccess(result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isAttachedView()) {
                                getView().onQueryTeacherInfoError(e);

                            }
                        }
                    });
        }

        /**
         * The id goes under "caseId", not "userId"; the SimpleResult reaches onDeleteCase
         * unchanged, so the view must read it to tell success from refusal.
         */
        public void deleteCase(String id){
            Map<String,Object> prams = new HashMap<>();
            prams.put("caseId",id);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new DeleteCaseModel(), prams, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    if (isAttachedView()) {
                        getView().onDeleteCase(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isAttachedView()) {
                        getView().onDeleteCaseError(e);

                    }
                }
            });
        }

    }
}
