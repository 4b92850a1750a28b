/*
 * Backs the teacher profile screen: loading basic personal info, setting the head image and
 * reading the teacher's address. The view and presenter build on the picture-selection contract in
 * SelectPictureConstruct, so this screen inherits that contract's picture handling. setUserImage
 * itself sends only a file id, never image data. Each method sends a map keyed by userId, plus any
 * extra field, through the inherited requestData to its model.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherAddress;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherBasePersonalInfo;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.SetUserHeadImgModel;
import com.lanridex.eduapp.model.TeacherAddressModel;
import com.lanridex.eduapp.model.TeacherPersonalInfoModel;

import java.util.HashMap;
import java.util.Map;

public class TeacherPersonalConstruct {


    public interface TeacherPersonalView extends SelectPictureConstruct.SelectPictureView {


        public void onFetTeacherBaseInfo(TeacherBasePersonalInfo basePersonalInfo);

        public void onTeacherBaseInfoError(Throwable e);

        public void onUpdateUserImgRsult(SimpleResult simpleResult);

        public void onUpdateUserImgError(Throwable e);

        public void onTeaAddress(TeacherAddress address);
    }


    public static class TeacherPersonalPre extends SelectPictureConstruct.SelectPicturePresenter<TeacherPersonalView> {


        /**
         * The teacher id goes out under userId rather than teaUserId, which the home and
         * certificate requests use. Each key must match what its server endpoint reads.
         */
        public void getTeacherBaseInfo(String teaId) {
            Map<String, Object> params = new HashMap();

            params.put("userId", teaId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherPersonalInfoModel(), params, new OnNetResultListener<TeacherBasePersonalInfo>() {
                @Override
                public void onResult(TeacherBasePersonalInfo data) {
                    // Called without an isAttachedView() check, so the view must still be attached
                    // when the reply arrives.
                    getView().onFetTeacherBaseInfo(data);
                }

                @Override
                public void onError(Throwable e) {

                    getView().onTeacherBaseInfoError(e);
                }
            });

        }


        /**
         * Sends headImgFileId and userId. Only the file id travels in this request, not any image
         * bytes.
         */
        public void setUserImage(String imageFileId, String userId) {
            Map<String, Object> params = new HashMap();

            params.put("headImgFileId", imageFileId);
            params.put("userId", userId);


            requestData(DefaultRetrofitWrapper.instanceDefault(), new SetUserHeadImgModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult data) {
                    // Both callbacks check isAttachedView(), because the update can finish after
                    // the view is gone. A result for a detached view is dropped.
                    if (isAttachedView()) {
                        getView().onUpdateUserImgRsult(data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isAttachedView()) {
                        getView().onUpdateUserImgError(e);
                    }
                }
            });
        }

        /**
         * Fetches the teacher's address by userId and passes the TeacherAddress to onTeaAddress.
         */
        public void queryTeaAddress(String teaId) {
            Map<String, Object> para = new HashMap();

            para.put("userId", teaId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherAddressModel(), para, new OnNetResultListener<TeacherAddress>() {
                @Override
                public void onResult(TeacherAddress data) {
                    getView().onTeaAddress(data);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }
}
