/*
 * AddEvaluateView extends SelectPictureView, and the presenter extends SelectPicturePresenter, so
 * this screen gets picture selection plus two requests. addEvaluate posts a rating with ids,
 * grade, order id and remark, and queryTeacherInfo fetches a user's info through
 * QueryUserInfoModel. Every callback checks isAttachedView first, so a response that arrives after
 * the view has detached is dropped.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.PersonalInfoResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.AddEvaluateModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.QueryUserInfoModel;

import java.util.HashMap;
import java.util.Map;

public class AddEvaluateConstruc {

    public interface AddEvaluateView extends SelectPictureConstruct.SelectPictureView{
        void onAddEvaluatResult(SimpleResult result);

        void onAddEvaluatError(Throwable throwable);

        void onTeacherRsult(PersonalInfoResult t);

        void onTeacherError(Throwable throwable);
    }

    public static class AddEvaluatePresenter extends SelectPictureConstruct.SelectPicturePresenter<AddEvaluateView> {


        /**
         * All four values are strings passed through unchanged, so any formatting of ids or
         * orderGrade is the caller's job. The result goes to onAddEvaluatResult, and failures go
         * to onAddEvaluatError.
         */
        public void addEvaluate(String ids, String orderGrade, String orderId, String remark) {
            Map<String, Object> params = new HashMap<>();
            params.put("ids", ids);
            params.put("orderGrade", orderGrade);
            params.put("orderId", orderId);
            params.put("remark", remark);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AddEvaluateModel(), params,
                    new IPresenter.OnNetResultListener<SimpleResult>() {
                        @Override
                        public void onResult(SimpleResult result) {
                            if(isAttachedView())
                            getView().onAddEvaluatResult(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(isAttachedView())
                            getView().onAddEvaluatError(e);
                        }
                    });
        }

        /**
         * The byUserId argument is sent under the key userId; the PersonalInfoResult is delivered
         * to onTeacherRsult and failures to onTeacherError.
         */
        public void queryTeacherInfo(String byUserId) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", byUserId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new QueryUserInfoModel(), params,
                    new IPresenter.OnNetResultListener<PersonalInfoResult>() {
                        @Override
                        public void onResult(PersonalInfoResult result) {
                            if(isAttachedView())
                            getView().onTeacherRsult(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(isAttachedView())
                            getView().onTeacherError(e);
                        }
                    });
        }
    }
}
