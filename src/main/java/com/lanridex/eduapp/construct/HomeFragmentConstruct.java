/*
 * Drives the home screen: the presenter builds request parameter maps, hands them with a model to
 * the inherited requestData, and forwards each success or failure to the matching HomeFragmentView
 * callback. Price queries, order publishing and banner fetching all go through the default
 * Retrofit wrapper, while locating goes through the application object's location service instead.
 * The presenter keeps no state of its own, so its calls can be made in any order; most network
 * callbacks call getView() without checking isAttachedView, so a view must be attached when those
 * responses arrive.
 */
package com.lanridex.eduapp.construct;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lanridex.eduapp.bean.netresult.BannerBean;
import com.lanridex.eduapp.bean.netresult.OrderPriceResult;
import com.lanridex.eduapp.bean.netresult.PublishOrderResult;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.model.BannerModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.PublishOrderModel;
import com.lanridex.eduapp.model.QueryOrderMoneyModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentConstruct {
    /**
     * Callbacks the presenter invokes; price and publish have a success and an error method each,
     * while banner and location have a single callback.
     */
    public interface HomeFragmentView extends IView{

         void onQueryMoneySuccess(OrderPriceResult orderPriceResult);

        void onQueryMopnyError(Throwable t);

        void onPublishSuccess(PublishOrderResult result);
        void onPublishError(Throwable t);

        void onGetBanner(BannerBean bean);

        void onLocate(AMapLocation aMapLocation);
    }

    public static class HomeFragmentPresenter extends BasePresenter<HomeFragmentView> {

        /**
         * Sends the given id as the only request parameter and passes the OrderPriceResult or the
         * Throwable straight to the view without inspecting it.
         */
        public void queryOrderMoney(String pricingClassId){
            Map<String ,Object > params = new HashMap<>();
            params.put("userId",pricingClassId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new QueryOrderMoneyModel(), params, new OnNetResultListener<OrderPriceResult>() {
                @Override
                public void onResult(OrderPriceResult result) {
                    getView().onQueryMoneySuccess(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onQueryMopnyError(t);
                }
            });
        }

        /**
         * Copies the twelve arguments into the request map unchanged, with param sent under the
         * key areaId; nothing is parsed or checked here, so the prices reach the model as the
         * exact strings given, and a null argument becomes a null map value.
         */
        public void publishOrder( String param,  String classId,  String serveTime,  String startDate,String maxPrice,String minPrice,String onePrice,
                                  String orderType,String remark,String subjectId,String teaUserId,String userId){
            Map<String ,Object > params = new HashMap<>();
            params.put("areaId",param);
            params.put("classId",classId);
            params.put("serveTime",serveTime);
            params.put("startDate",startDate);
            params.put("maxPrice",maxPrice);
            params.put("minPrice",minPrice);
            params.put("onePrice",onePrice);
            params.put("orderType",orderType);
            params.put("remark",remark);
            params.put("subjectId",subjectId);
            params.put("teaUserId",teaUserId);
            params.put("userId",userId);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new PublishOrderModel(), params, new OnNetResultListener<PublishOrderResult>() {
                @Override
                public void onResult(PublishOrderResult result) {
                    getView().onPublishSuccess(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onPublishError(t);
                }
            });
        }

        /**
         * Requests banners with the user type sent under the key type; a successful BannerBean
         * goes to onGetBanner as received.
         */
        public void fitchBanner(String userType){
            Map<String ,Object > params = new HashMap<>();
            params.put("type",userType);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new BannerModel(), params, new OnNetResultListener<BannerBean>() {
                @Override
                public void onResult(BannerBean result) {
                    getView().onGetBanner(result);
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }

        /**
         * Starts location through the application object and forwards each AMapLocation the
         * registered listener receives.
         */
        public void lcoate(){
            MainApplication.getApp().startLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A location can be reported after the screen has detached, so each one is
                    // dropped unless a view is still attached.
                    if(isAttachedView()){
                        getView().onLocate(aMapLocation);
                    }
                }
            });
        }
    }


}
