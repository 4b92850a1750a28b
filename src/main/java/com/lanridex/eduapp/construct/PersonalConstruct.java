/*
 * Handles the personal-profile screen: it loads the user's info, sets the head image by file id,
 * and changes a student's sex or class. The presenter extends SelectPicturePresenter and the view
 * extends SelectPictureView, so this pair also carries the picture-selection contract alongside
 * these four requests. Each method builds a small map and calls requestData with the default
 * Retrofit wrapper and its own model. It forwards to a result or error callback only when
 * isAttachedView() is true.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.PersonalInfoResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.EditChildGradModel;
import com.lanridex.eduapp.model.EditSexModel;
import com.lanridex.eduapp.model.QueryUserInfoModel;
import com.lanridex.eduapp.model.SetUserHeadImgModel;

import java.util.HashMap;
import java.util.Map;

public class PersonalConstruct {

    /**
     * The type argument PersonalView ties getView() to the extended view, so the callbacks below
     * reach PersonalView methods without casts.
     */
    public static class PersonalPresenter extends SelectPictureConstruct.SelectPicturePresenter<PersonalView> {

        /**
         * 查询用户信息
         * @param userId
         */
        public void queryUserInfo(String userId){
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userId);
            // The result and the error both pass through isAttachedView(). A null
            // PersonalInfoResult is still forwarded to onQueryUserInfo.
            requestData(DefaultRetrofitWrapper.instanceDefault(), new QueryUserInfoModel(), params, new OnNetResultListener<PersonalInfoResult>() {
                @Override
                public void onResult(PersonalInfoResult t) {
                    if ( isAttachedView() ){
                        getView().onQueryUserInfo(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onQueryUserError(throwable);
                    }
                }
            });
        }

        /**
         * Sends a file id rather than image data, together with the user id, through
         * SetUserHeadImgModel.
         */
        public void updateUserIcon( String headImgFileId, String userId ){
            Map<String, Object> params = new HashMap<>();
            params.put("headImgFileId", headImgFileId);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new SetUserHeadImgModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    if ( isAttachedView() ){
                        getView().onUpdateUserImgRsult(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onUpdateUserImgError(throwable);
                    }
                }
            });
        }

        /**
         * This call is keyed by studentId rather than userId, so the caller must pass the
         * student's id. The sex is sent as the string given.
         */
        public void updateStuSex( String studentId, String sex ){
            Map<String, Object> params = new HashMap<>();
            params.put("sex", sex);
            params.put("studentId", studentId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new EditSexModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    if ( isAttachedView() ){
                        getView().onUpdateUserSex(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onUpdateUserSexError(throwable);
                    }
                }
            });
        }

        /**
         * This call is also keyed by studentId. The classId is sent unchanged through
         * EditChildGradModel.
         */
        public void updateChildGrade( String studentId, String classId ){
            Map<String, Object> params = new HashMap<>();
            params.put("classId", classId);
            params.put("studentId", studentId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new EditChildGradModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    if ( isAttachedView() ){
                        getView().onUpdateClassResult(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onUpdateClassError(throwable);
                    }
                }
            });
        }

    }

    /**
     * Implementers must also satisfy the SelectPictureView contract. The four pairs here match the
     * four presenter methods in order.
     */
    public interface PersonalView extends SelectPictureConstruct.SelectPictureView {
        void onQueryUserInfo(PersonalInfoResult personalInfoResult);
        void onQueryUserError(Throwable throwable);

        void onUpdateUserImgRsult( SimpleResult updateResult );
        void onUpdateUserImgError(Throwable throwable);

        void onUpdateUserSex(SimpleResult simpleResult);
        void onUpdateUserSexError(Throwable throwable);

        void onUpdateClassResult(SimpleResult simpleResult);
        void onUpdateClassError(Throwable throwable);
    }

}
