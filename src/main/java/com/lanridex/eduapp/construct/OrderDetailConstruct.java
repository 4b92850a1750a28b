/*
 * Gathers the order-detail screen's server calls: loading an order's details, paging the teachers
 * tied to an order, choosing one of them, and accepting or refusing a cancellation. Each presenter
 * method builds a parameter map from its arguments and hands it, with a model and a Retrofit
 * wrapper, to the inherited requestData. It then forwards the result or the Throwable to the
 * matching pair of OrderDetailView callbacks. The presenter keeps no state of its own in this
 * class; each method's outcome reaches only its own callback pair.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.OrderDetailUserResult;
import com.lanridex.eduapp.bean.netresult.OrderTeacherListResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.AgreeCancelOrderModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.OrderDerailUserModel;
import com.lanridex.eduapp.model.OrderSelectTeacherModel;
import com.lanridex.eduapp.model.OrderTeacherLIstModel;
import com.lanridex.eduapp.model.RefuseCancelOrderModel;
import com.lanridex.eduapp.model.ReplaceRetrofit;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public abstract class OrderDetailConstruct {

    public static class
    OrderDetailPresenter extends BasePresenter<OrderDetailView> {

        /**
         * This is the only call in this presenter that goes through
         * ReplaceRetrofit.instanceDefault() instead of DefaultRetrofitWrapper. The arguments go
         * into the map as given, including any null.
         */
        public void queryDetail(String orderId, String status, String userId) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("status", status);
            params.put("userId", userId);
            requestData(ReplaceRetrofit.instanceDefault(), new OrderDerailUserModel(), params, new OnNetResultListener<OrderDetailUserResult>() {
                @Override
                public void onResult(OrderDetailUserResult t) {
                    // Both callbacks here check isAttachedView() before reaching the view. A null
                    // result is passed on to onQueryDetailUser unchanged.
                    if (isAttachedView()) {
                        getView().onQueryDetailUser(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (isAttachedView()) {
                        getView().onDetailErrorUser(throwable);
                    }
                }
            });
        }

        /**
         * The paging values arrive already as strings, for example "1" and "10", and are sent as
         * given, with no parsing or range check.
         */
        public void queryTeacherList(String orderId, String pageNumber, String pageSize){
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new OrderTeacherLIstModel(), params, new OnNetResultListener<OrderTeacherListResult>() {
                @Override
                public void onResult(OrderTeacherListResult t) {
                    // Neither callback checks isAttachedView(), so the result goes straight to
                    // whatever getView() returns at that moment.
                    getView().onQueryTeacherList(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onTeacherListError(throwable);
                }
            });
        }

        /**
         * Sends the chosen teacher's user id along with the order id and the amount, held as the
         * string money. The amount is not parsed or checked here.
         */
        public void selectTeacher( String money, String orderId, String teaUserId ){
            Map<String, Object> params = new HashMap<>();
            params.put("money", money);
            params.put("orderId", orderId);
            params.put("teaUserId", teaUserId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new OrderSelectTeacherModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    if ( isAttachedView() ){
                        getView().onSelecteTeacherResult(t);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if ( isAttachedView() ){
                        getView().onSelecteTeacherError(throwable);
                    }
                }
            });
        }

        /**
         * Sends the order id and user id to AgreeCancelOrderModel. refuseCancel below builds the
         * identical map and differs only in its model and its view callbacks.
         */
        public void agreeCancel( String orderId, String userId ){
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new AgreeCancelOrderModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    // The result and the error go to the view without an isAttachedView() check.
                    getView().onAgreeCancel(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onAgreeCancelError(throwable);
                }
            });
        }

        public void refuseCancel(String orderId, String userId){
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("userId", userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new RefuseCancelOrderModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    getView().onRefuseCancel(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onRefuseCancelError(throwable);
                }
            });
        }


    }

    /**
     * Implementers get one success callback and one error callback for each presenter method, in
     * the pairs listed. For example, selectTeacher reports to onSelecteTeacherResult or
     * onSelecteTeacherError.
     */
    public interface OrderDetailView extends IView{
        void onQueryDetailUser(OrderDetailUserResult orderDetailUserResult);
        void onDetailErrorUser(Throwable throwable);

        void onQueryTeacherList(OrderTeacherListResult orderTeacherListResult);

        void onTeacherListError(Throwable throwable);

        void onSelecteTeacherResult(SimpleResult simpleResult);
        void onSelecteTeacherError(Throwable throwable);

        void onAgreeCancel(SimpleResult simpleResult);
        void onAgreeCancelError(Throwable throwable);

        void onRefuseCancel(SimpleResult simpleResult);
        void onRefuseCancelError(Throwable throwable);
    }

}
