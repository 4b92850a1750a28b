/*
 * Covers phone verification in two steps: first it asks the server to send a code to a number,
 * then it checks a code entered for that number. Both presenter methods build a map and send it
 * via requestData with the default Retrofit wrapper. They report to VerifyPhoneView without
 * checking isAttachedView().
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.VerifyPhoneResult;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.VerificationPhoneModel;
import com.lanridex.eduapp.model.VerifyModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class PhoneVerifyConstruct {

    public static class VerifyPresenter extends BasePresenter<VerifyPhoneView> {

        //请求手机验证码
        public void getVerifyCode( String phone, String type ){
            // The number goes under the key mobile here, while verifyPhone sends it under the key
            // phone. The type string is passed through as given, and the outcome reaches
            // onVerifyCodeResult or onVerifyCodeError.
            Map<String, Object> prams = new HashMap<String, Object>();
            prams.put("mobile", phone);
            prams.put("type", type);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new VerifyModel(), prams, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult t) {
                    getView().onVerifyCodeResult(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onVerifyCodeError(throwable);
                }
            });
        }

        //校验手机验证码
        public void verifyPhone(String code, String phone) {
            // Sends the code and the number to VerificationPhoneModel. Success arrives as a
            // VerifyPhoneResult at onVerifySucc; failure arrives as a Throwable at onVerifyError.
            Map<String, Object> params = new HashMap<>();
            params.put("code", code);
            params.put("phone", phone);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new VerificationPhoneModel(), params, new OnNetResultListener<VerifyPhoneResult>() {
                @Override
                public void onResult(VerifyPhoneResult t) {
                    getView().onVerifySucc(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onVerifyError(throwable);
                }
            });
        }

    }

    /**
     * There are two callback pairs. The code-request pair is onVerifyCodeResult and
     * onVerifyCodeError, and the code-check pair is onVerifySucc and onVerifyError.
     */
    public interface VerifyPhoneView extends IView {
        void onVerifySucc(VerifyPhoneResult verifyPhoneResult);
        void onVerifyError(Throwable throwable);

        void onVerifyCodeResult(SimpleResult simpleResult);
        void onVerifyCodeError(Throwable throwable);
    }

}
