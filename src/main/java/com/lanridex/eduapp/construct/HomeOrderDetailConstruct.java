/*
 * Backs an order detail screen where a teacher can load an order, submit a resume for it, and
 * agree to or refuse a forward. Each of the four presenter methods builds the same two-key map of
 * orderId and teaUserId, picks a different model, runs it through requestData with the default
 * Retrofit wrapper, and routes the result to a dedicated success or error callback on
 * HomeOrderDetailView. No state is shared between the calls, so they can be issued in any order;
 * the callbacks use getView() directly, so a view must be attached when responses arrive.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.teacher.LobyOrderDetailResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.LobyOrderDetailModel;
import com.lanridex.eduapp.model.RefuseForwardModel;
import com.lanridex.eduapp.model.TeacherAgreeForwardModel;
import com.lanridex.eduapp.model.TeacherDiliverResumeModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class HomeOrderDetailConstruct {
    /**
     * One success and one error callback per presenter method; names such as onAgressSuccess and
     * onDeliverSuccss are what implementers must override.
     */
    public interface HomeOrderDetailView extends IView {
        void onDetailResult(LobyOrderDetailResult result);
        void onDetailError(Throwable t);

        void onRefuseSuccess(SimpleResult result);
        void onRefuseError(Throwable t);

        void onAgressSuccess(SimpleResult result);
        void onAgressFail(Throwable t);

        void onDeliverSuccss(SimpleResult result);
        void onDeliverError(Throwable t);
    }

    public static class HomeOrderDetailPresenter extends BasePresenter<HomeOrderDetailView> {


        /**
         * The teacherId argument is sent under teaUserId, the same key the other three methods
         * use, and the outcome goes to onDeliverSuccss or onDeliverError.
         */
        public void deliver(String orderId, String teacherId){
            Map<String ,Object > params = new HashMap<>();
            params.put("orderId",orderId);
            params.put("teaUserId",teacherId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherDiliverResumeModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    getView().onDeliverSuccss(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onDeliverError(t);
                }
            });
        }

        /**
         * Takes the same two parameters as refuseForward; only the model,
         * TeacherAgreeForwardModel, and the onAgress callbacks differ.
         */
        public void agreeForward(String orderId,String teaUserId){
            Map<String ,Object > params = new HashMap<>();
            params.put("orderId",orderId);
            params.put("teaUserId",teaUserId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherAgreeForwardModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    getView().onAgressSuccess(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onAgressFail(t);
                }
            });
        }

        /**
         * Mirror of agreeForward that sends the request through RefuseForwardModel and reports to
         * onRefuseSuccess or onRefuseError.
         */
        public void refuseForward(String orderId,String teaUserId){
            Map<String ,Object > params = new HashMap<>();
            params.put("orderId",orderId);
            params.put("teaUserId",teaUserId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new RefuseForwardModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    getView().onRefuseSuccess(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onRefuseError(t);
                }
            });
        }

        /**
         * Loads the order's details as seen by the given teacher; the LobyOrderDetailResult is
         * passed on whole, without inspection.
         */
        public void queryOrderDetail(String orderId,String teaUserId){
            Map<String ,Object > params = new HashMap<>();
            params.put("orderId",orderId);
            params.put("teaUserId",teaUserId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new LobyOrderDetailModel(), params, new OnNetResultListener<LobyOrderDetailResult>() {
                @Override
                public void onResult(LobyOrderDetailResult result) {
                    getView().onDetailResult(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onDetailError(t);
                }
            });
        }
    }
}
