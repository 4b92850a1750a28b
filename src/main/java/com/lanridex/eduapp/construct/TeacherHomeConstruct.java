/*
 * Backs the teacher home screen with two view contracts and two presenters. The first presenter
 * reads and switches the teacher's work status, reports the device location and loads banners. The
 * second loads the teacher's paged orders and forwarded orders. Each network method packs its
 * String arguments into a fresh parameter map, passes it with a model object and the default
 * Retrofit wrapper to the inherited requestData, and sends the outcome to one callback on the
 * view. Location takes a different path: it goes through the application's location service, and
 * results reach the view only while one is attached.
 */
package com.lanridex.eduapp.construct;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lanridex.eduapp.bean.netresult.BannerBean;
import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataString;
import com.lanridex.eduapp.bean.netresult.teacher.HomeOrderListResult;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.model.BannerModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.GetWorkStatusModel;
import com.lanridex.eduapp.model.HomeOrderListModel;
import com.lanridex.eduapp.model.TeacherForwardModel;
import com.lanridex.eduapp.model.TeacherWorkModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class TeacherHomeConstruct {


    /**
     * Status and work results each have a matching error method; onLocate and onGetBanner carry
     * only results.
     */
    public interface TeacherHomeStautsView extends IView {

        void onStatus(SimpleResultWithDataString simpleResultWithDataString);


        void statusError(Throwable e);


        void onWorkRsult(SimpleResultWithDataString simpleResult);


        void onWorkError(Throwable e);

        void onLocate(AMapLocation data);

        void onGetBanner(BannerBean bean);
    }

    public static class TeacherHomeStatusPrtesenter extends BasePresenter<TeacherHomeStautsView> {

        /**
         * Looks up the teacher's current work status by teaUserId. The response reaches onStatus
         * and a failure reaches statusError.
         */
        public void queryWorkStatus(String teaId) {
            Map<String, Object> params = new HashMap();

            params.put("teaUserId", teaId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new GetWorkStatusModel(), params, new OnNetResultListener<SimpleResultWithDataString>() {
                @Override
                public void onResult(SimpleResultWithDataString data) {
                    // getView() is called without the isAttachedView() guard that lcoate uses, so
                    // the view must still be attached when the reply arrives.
                    getView().onStatus(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().statusError(e);
                }
            });
        }

        /**
         * Sends the teacher id and a status string to switch work state. status is forwarded
         * unchanged, so the caller must supply the value the server expects, for example
         * startWork("12", "1") sends teaUserId=12 and status=1.
         */
        public void startWork(String teaId, String status) {
            Map<String, Object> params = new HashMap();

            params.put("teaUserId", teaId);
            params.put("status", status);


            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherWorkModel(), params, new OnNetResultListener<SimpleResultWithDataString>() {
                @Override
                public void onResult(SimpleResultWithDataString data) {
                    getView().onWorkRsult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onWorkError(e);
                }
            });
        }


        /**
         * Starts a location request through the application object. The listener runs
         * asynchronously, so it checks isAttachedView() before handing the AMapLocation to
         * onLocate, which keeps a detached screen from receiving it.
         */
        public void lcoate() {
            MainApplication.getApp().startLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (isAttachedView()) {
                        getView().onLocate(aMapLocation);
                    }
                }
            });
        }


        /**
         * Loads the banners for the given type and passes the BannerBean to onGetBanner.
         */
        public void fitchBanner(String type) {
            Map<String, Object> params = new HashMap();
            params.put("type", type);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new BannerModel(), params, new OnNetResultListener<BannerBean>() {
                @Override
                public void onResult(BannerBean data) {
                    getView().onGetBanner(data);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }

    }

    public interface TeacherHomeOrderView extends IView {
        void onOrderList(HomeOrderListResult homeOrderListResult);

        void onOrderListError(Throwable e);

        void onForwardListResult(HomeOrderListResult homeOrderListResult);

        void onForwardListError(Throwable e);

    }

    /**
     * Both requests return a HomeOrderListResult, but they arrive on separate callbacks so the
     * view can tell ordinary orders from forwarded ones.
     */
    public static class TheacherHomePresenter extends BasePresenter<TeacherHomeOrderView> {

        /**
         * Paging values are passed as Strings exactly as given, with no range check here. For
         * example, pageNumber "1" and pageSize "10" become the entries pageNumber=1 and
         * pageSize=10, next to teaUserId.
         */
        public void queryOrderList(String pageNumber, String pageSize, String userId) {
            Map<String, Object> params = new HashMap();

            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            params.put("teaUserId", userId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new HomeOrderListModel(), params, new OnNetResultListener<HomeOrderListResult>() {
                @Override
                public void onResult(HomeOrderListResult data) {
                    getView().onOrderList(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onOrderListError(e);
                }
            });
        }


        /**
         * Sends only teaUserId, with no paging keys, and routes the list to onForwardListResult.
         */
        public void queryOrderForward(String teaUserId) {
            Map<String, Object> params = new HashMap();

            params.put("teaUserId", teaUserId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherForwardModel(), params, new OnNetResultListener<HomeOrderListResult>() {
                @Override
                public void onResult(HomeOrderListResult data) {
                    getView().onForwardListResult(data);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onForwardListError(e);
                }
            });
        }
    }
}
