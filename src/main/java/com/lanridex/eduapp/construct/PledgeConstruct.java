/*
 * Creates pledge payment orders through two payment channels and fetches one result object for a
 * view. Each presenter method builds a fresh parameter map and passes it to the inherited
 * requestData with the default Retrofit wrapper, a new model instance and a listener. That
 * listener forwards either the success result or the error to the matching view callback. The
 * presenter keeps no fields, so calls do not share state and may be made in any order.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.ConstructResult;
import com.lanridex.eduapp.bean.netresult.PeledAliOrderResult;
import com.lanridex.eduapp.bean.netresult.PledgeWxOrderResult;
import com.lanridex.eduapp.model.ConstructModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.PeledAliOrderModel;
import com.lanridex.eduapp.model.PelegeWxModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class PledgeConstruct {

    /**
     * Callbacks come in success/error pairs, one pair for each presenter request below, so a new
     * request needs a new pair here.
     */
    public interface PledgeView extends IView{

        void onPelegeAliResult(PeledAliOrderResult result);
        void onPelegeAliError(Throwable e);
        void onPelegeWxResult(PledgeWxOrderResult result);
        void onPelegeWxError(Throwable e);
        void onGetSuccss(ConstructResult result);
        void onGetError(Throwable e);
    }

    public static class PledgePresenter extends BasePresenter<PledgeView>{


        /**
         * The amount stays a string and goes under "payMoney" unparsed, so any number formatting
         * or checking must happen before this call.
         */
        public void plegeAliOrder(String money,String id){
             Map<String,Object> prams = new HashMap<>();
             prams.put("payMoney",money);
             prams.put("userId",id);
             requestData(DefaultRetrofitWrapper.instanceDefault(),new PeledAliOrderModel(),prams,new OnNetResultListener<PeledAliOrderResult>(){

                @Override
                public void onResult(PeledAliOrderResult result) {
                    // The view is called with no isAttachedView check, so a view must still be
                    // attached when the reply or error comes back.
                    getView().onPelegeAliResult(result);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onPelegeAliError(e);
                }
            });
        }

        /**
         * Takes the same inputs and map keys as plegeAliOrder; only the model and the result type
         * differ, so both channels need identical arguments.
         */
        public void plegeWxOrder(String money,String id){
            Map<String,Object> prams = new HashMap<>();
            prams.put("payMoney",money);
            prams.put("userId",id);
            requestData(DefaultRetrofitWrapper.instanceDefault(),new PelegeWxModel(),prams,new OnNetResultListener<PledgeWxOrderResult>(){

                @Override
                public void onResult(PledgeWxOrderResult result) {
                    getView().onPelegeWxResult(result);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onPelegeWxError(e);
                }
            });
        }


        /**
         * Sends an empty parameter map, so the ConstructModel alone decides what is fetched.
         */
        public void getConstruct(){
            Map<String,Object> prams = new HashMap<>();
            requestData(DefaultRetrofitWrapper.instanceDefault(), new ConstructModel(), prams, new OnNetResultListener<ConstructResult>() {
                @Override
                public void onResult(ConstructResult result) {
                    getView().onGetSuccss(result);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onGetError(e);
                }
            });
        }
    }
}
