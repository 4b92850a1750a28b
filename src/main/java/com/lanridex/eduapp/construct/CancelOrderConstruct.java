/*
 * Cancels a user's order, sending the order id, a refund-cause text and a type with it, and
 * reports the server's answer to a view. The presenter fills the parameter map and sends it
 * through BasePresenter.requestData with a CancelOrderModel. It forwards the result or error only
 * while the view is still attached.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.model.CancelOrderModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderConstruct {
    public interface CancelOrderView extends IView{
         void onCancelOrder(SimpleResult simpleResult);
         void cancelError(Throwable throwable);
    }
    public static class CancelOrderPresenter extends BasePresenter<CancelOrderView>{
         public void cancelOrder(String orderId,String refundCause,String type,String userId){
             Map<String,Object> params=new HashMap<>();
             params.put("orderId",orderId);
             params.put("refundCause",refundCause);
             params.put("type",type);
             params.put("userId",userId);
             requestData(DefaultRetrofitWrapper.instanceDefault(), new CancelOrderModel(), params, new OnNetResultListener<SimpleResult>() {
                 @Override
                 public void onResult(SimpleResult result) {
                     if (isAttachedView()){
                         getView().onCancelOrder(result);
                     }
                 }

                 @Override
                 public void onError(Throwable throwable) {
                     if (isAttachedView()){
                         // For replies rejected by code, the Throwable is empty; BasePresenter may
                         // already have shown the server's message.
                         getView().cancelError(throwable);
                     }
                 }
             });
         }
    }
}
