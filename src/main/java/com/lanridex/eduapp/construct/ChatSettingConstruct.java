/*
 * Loads a user's personal info and a teacher's resume for a chat settings screen, both looked up
 * by the same user id. Each method sends a one-entry map through BasePresenter.requestData with
 * its own model. Only successful results are passed to the view.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.PersonalInfoResult;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherResumeResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.QueryUserInfoModel;
import com.lanridex.eduapp.model.TeacherResumeModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class ChatSettingConstruct {
    public interface ChatSettingView extends IView {
        void fitUserInfoResult(PersonalInfoResult personalInfoResult);

        void onGetTeacher(TeacherResumeResult teacherResumeResult);
    }

    public static class ChatSettingPresenter extends BasePresenter<ChatSettingView> {
        /**
         * The view contract has no error callback, so on failure the view learns of it only
         * through BasePresenter's generic onNetRequestError hook.
         */
        public void getUserInfo(String uid) {
            Map<String, Object> prama = new HashMap<>();
            prama.put("userId", uid);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new QueryUserInfoModel(), prama, new OnNetResultListener<PersonalInfoResult>() {
                @Override
                public void onResult(PersonalInfoResult personalInfoResult) {
                    getView().fitUserInfoResult(personalInfoResult);
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }

        /**
         * 获取老师信息
         *
         * @param uid
         */
        public void getTacherInfo(String uid) {
            Map<String, Object> prama = new HashMap<>();
            prama.put("userId", uid);
            // Uses the same "userId" key as getUserInfo. The two requests are independent, and
            // their replies may arrive in either order.
            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherResumeModel(), prama, new OnNetResultListener<TeacherResumeResult>() {
                @Override
                public void onResult(TeacherResumeResult teacherResumeResult) {
                    getView().onGetTeacher(teacherResumeResult);
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });

        }
    }
}
