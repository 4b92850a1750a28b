/*
 * Drives the teacher's order detail screen: loading an order, starting and finishing the lesson,
 * accepting or refusing cancellation, and changing the price. Each presenter method builds a new
 * parameter map from its String arguments and sends it through the inherited requestData with its
 * own model and the default Retrofit wrapper. The parsed result goes to the matching view
 * callback, and every action except the price change also has a paired error callback. The
 * presenter keeps no order data between calls, so refreshed details come only from another
 * getTeacherOrderDetail call.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherOrderDetailResult;
import com.lanridex.eduapp.model.AgreeCancelOrderModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.OrderModifyPriceModel;
import com.lanridex.eduapp.model.RefuseCancelOrderModel;
import com.lanridex.eduapp.model.TeacherBeginOrderModel;
import com.lanridex.eduapp.model.TeacherFinishOrderModel;
import com.lanridex.eduapp.model.TeacherOrderDetailModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class TeacherOrderDetaiConstruct {


    public interface TeacherOrderDetalView extends IView {


        void onDetailResult(TeacherOrderDetailResult teacherOrderDetailResult);

        void onDetailError(Throwable e);

        void onStartOrderResult(SimpleResult simpleResult);

        void onStartOrderError(Throwable e);

        void onFinishOrderResult(SimpleResult simpleResult);

        void onFinishOrderError(Throwable e);

        void onAgreeCancelResult(SimpleResult simpleResult);

        void onAgreeCancelError(Throwable e);

        void onRefuseCancelResult(SimpleResult simpleResult);

        void onRefuseCancelError(Throwable e);

        void onModifyResult(SimpleResult simpleResult);
    }

    /**
     * Every method issues its own independent request; the presenter keeps no state across them.
     */
    public static class TeacherOrderdetailPresenter extends BasePresenter<TeacherOrderDetalView> {

        /**
         * 教师订单详情
         *
         * @param userId
         * @param orderId
         */
        public void getTeacherOrderDetail(String userId, String orderId) {

            // Watch the argument order. This method takes userId first, while startOrder,
            // agreeCancelOrder and refuseCancelOrder take orderId first, yet all four send the
            // same orderId and userId keys.
            Map<String, Object> params = new HashMap();

            params.put("orderId", orderId);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherOrderDetailModel(), params, new OnNetResultListener<TeacherOrderDetailResult>() {
                @Override
                public void onResult(TeacherOrderDetailResult data) {
                    // getView() is used without an isAttachedView() check, so the view must still
                    // be attached when the reply arrives.
                    getView().onDetailResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onDetailError(e);
                }
            });
        }


        /**
         * Sends orderId and userId to TeacherBeginOrderModel. The SimpleResult reaches
         * onStartOrderResult and a failure reaches onStartOrderError.
         */
        public void startOrder(String orderId, String userId) {
            Map<String, Object> params = new HashMap();
            params.put("orderId", orderId);
            params.put("userId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherBeginOrderModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult data) {
                    getView().onStartOrderResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onStartOrderError(e);
                }
            });
        }

        /**
         * The duration is sent under the key number, not studyDuration, and any change to the key
         * must match the server field. For example, finishOrder("2", "88") sends number=2 and
         * orderId=88.
         */
        public void finishOrder(String studyDuration, String orderId) {
            Map<String, Object> params = new HashMap();
            params.put("orderId", orderId);
            params.put("number", studyDuration);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherFinishOrderModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult data) {
                    getView().onFinishOrderResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onFinishOrderError(e);
                }
            });
        }


        /**
         * Sends orderId and userId to AgreeCancelOrderModel. refuseCancelOrder below sends an
         * identical map to RefuseCancelOrderModel, so only the model decides between accepting and
         * refusing.
         */
        public void agreeCancelOrder(String orderId, String userId) {
            Map<String, Object> params = new HashMap();

            params.put("orderId", orderId);
            params.put("userId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new AgreeCancelOrderModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult data) {
                    getView().onAgreeCancelResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onAgreeCancelError(e);
                }
            });
        }


        /**
         * The result reaches onRefuseCancelResult and a failure reaches onRefuseCancelError.
         */
        public void refuseCancelOrder(String orderId, String userId) {
            Map<String, Object> params = new HashMap();

            params.put("orderId", orderId);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new RefuseCancelOrderModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult data) {
                    getView().onRefuseCancelResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onRefuseCancelError(e);
                }
            });
        }

        /**
         * The amount is sent unchanged as the String money, with no parsing or sign check here.
         * For example, modifyPrice("150.00", "88") sends money=150.00 and orderId=88, and success
         * reaches onModifyResult.
         */
        public void modifyPrice(String money, String orderId) {
            Map<String, Object> params = new HashMap();
            params.put("money", money);
            params.put("orderId", orderId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new OrderModifyPriceModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult data) {
                    getView().onModifyResult(data);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }


    }


}
