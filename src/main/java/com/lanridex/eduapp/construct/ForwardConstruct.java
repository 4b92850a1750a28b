/*
 * Drives one view through three requests that do not depend on each other. queryClassPriceInfo
 * fetches class price data for a teaUserId via a ForwardClassModel. querySubject fetches subjects
 * for a class and teaUserId via a ForwardSubjectModel, and publishOrder submits the order fields
 * via a PublishOrderModel. Each builds its own parameter map and listener for the inherited
 * requestData and keeps no state between calls. Each pair of view callbacks (class price, subject,
 * publish) receives only its own request's reply or error.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.ForwardGradMoneyResult;
import com.lanridex.eduapp.bean.netresult.ForwardSubjectResult;
import com.lanridex.eduapp.bean.netresult.PublishOrderResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.ForwardClassModel;
import com.lanridex.eduapp.model.ForwardSubjectModel;
import com.lanridex.eduapp.model.PublishOrderModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class ForwardConstruct {
    public interface ForwardView extends IView {
        void onClassPriceSuccess(ForwardGradMoneyResult result);

        void onClassPriceError(Throwable throwable);

        void onSubjectResult(ForwardSubjectResult result);

        void onSubjectError(Throwable throwable);

        void onPublishSuccess(PublishOrderResult result);

        void onPublishError(Throwable throwable);
    }

    public static class ForwardPresenter extends BasePresenter<ForwardView> {
        /**
         * Only teaUserId is sent, and the reply arrives as a ForwardGradMoneyResult at
         * onClassPriceSuccess.
         */
        public void queryClassPriceInfo(String teaUserId) {
            Map<String, Object> params = new HashMap<>();
            params.put("teaUserId", teaUserId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new ForwardClassModel(), params, new IPresenter.OnNetResultListener<ForwardGradMoneyResult>() {

                @Override
                public void onResult(ForwardGradMoneyResult result) {
                    getView().onClassPriceSuccess(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onClassPriceError(throwable);
                }
            });
        }

        /**
         * Both classId and teaUserId are sent, so the subject lookup covers one class for one
         * teaUserId.
         */
        public void querySubject(String classId, String teaUserId) {
            Map<String, Object> params = new HashMap<>();
            params.put("classId", classId);
            params.put("teaUserId", teaUserId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new ForwardSubjectModel(), params, new IPresenter.OnNetResultListener<ForwardSubjectResult>() {
                @Override
                public void onResult(ForwardSubjectResult result) {
                    getView().onSubjectResult(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onSubjectError(throwable);
                }
            });
        }

        /**
         * The twelve arguments map one-to-one onto keys with the same names. Prices arrive as
         * three separate strings (maxPrice, minPrice and onePrice), and serveTime and startDate
         * are also text. All are sent as given, without parsing.
         */
        public void publishOrder(String areaId, String classId, String serveTime, String startDate, String maxPrice, String minPrice, String onePrice, String orderType, String remark, String subjectId, String teaUserId, String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("areaId", areaId);
            params.put("classId", classId);
            params.put("serveTime", serveTime);
            params.put("startDate", startDate);
            params.put("maxPrice", maxPrice);
            params.put("minPrice", minPrice);
            params.put("onePrice", onePrice);
            params.put("orderType", orderType);
            params.put("remark", remark);
            params.put("subjectId", subjectId);
            params.put("teaUserId", teaUserId);
            params.put("userId", userId);

            // The PublishOrderResult goes to onPublishSuccess, and any failure goes to
            // onPublishError.
            requestData(DefaultRetrofitWrapper.instanceDefault(), new PublishOrderModel(), params, new IPresenter.OnNetResultListener<PublishOrderResult>() {
                @Override
                public void onResult(PublishOrderResult result) {
                    getView().onPublishSuccess(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onPublishError(throwable);
                }
            });
        }
    }
}
