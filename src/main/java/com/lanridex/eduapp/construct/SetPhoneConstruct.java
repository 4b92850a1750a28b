/*
 * Holds two separate phone-number requests and sends each reply to its own callback pair. One
 * request sends a mobile number with a type string. The other sends a message code, the phone and
 * the user id. The presenter keeps no state linking them, so if one call must come before the
 * other, the caller has to keep that order.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataObject;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.SetPhoneModel;
import com.lanridex.eduapp.model.VerifyModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class SetPhoneConstruct {

    public interface SetPhoneView extends IView{

        /**
         * The two requests return different result types, SimpleResult here and
         * SimpleResultWithDataObject for setPhone, so the callbacks are not interchangeable.
         */
        void onverifyResult(SimpleResult result);
        void onverifyError(Throwable e);
        void onSetPhoneResult(SimpleResultWithDataObject result);
        void onSetPhoneError(Throwable e);
    }
    public static class SetPhonePresenter extends BasePresenter<SetPhoneView>{
        /**
         * The number is sent under "mobile" here but under "phone" in setPhone, so the keys differ
         * between the two requests.
         */
        public void verify(String phone,String type) {
            Map<String,Object> prams = new HashMap<>();
            prams.put("mobile",phone);
            prams.put("type",type);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new VerifyModel(), prams, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    // No isAttachedView check is made, so a view must be attached whenever either
                    // request replies.
                    getView().onverifyResult(result);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onverifyError(e);
                }
            });
        }

        /**
         * msgCode is passed through as received and is not checked against anything in this class.
         */
        public void setPhone(String msgCode,String phone,String id){
            Map<String,Object> prams = new HashMap<>();
            prams.put("msgCode",msgCode);
            prams.put("phone",phone);
            prams.put("userId",id);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new SetPhoneModel(), prams, new OnNetResultListener<SimpleResultWithDataObject>() {
                @Override
                public void onResult(SimpleResultWithDataObject result) {
                    getView().onSetPhoneResult(result);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onSetPhoneError(e);
                }
            });
        }
    }
}
