/*
 * Supports binding a phone number through two independent requests. verify sends a mobile number
 * and a type to a VerifyModel. binPhone sends an access code, a message code, the phone, a push id
 * and a type to a BinPhoneModel. Both run through BasePresenter.requestData; verify reports a
 * SimpleResult, while binPhone reports a ThirdLoginResult. The presenter keeps no state between
 * the calls and does not enforce their order, so the view must supply the same phone and the
 * received code itself.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;
import com.lanridex.eduapp.model.BinPhoneModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.VerifyModel;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class BinPhoneConstruct {
    public interface BinPhoneView extends IView {
        void onVerifyResult(SimpleResult simpleResult);

        void onVerifyError(Throwable throwable);

        void onBinPhoneSuccess(ThirdLoginResult simpleResult);

        void onBinPhoneError(Throwable throwable);
    }

    public static class BinPhonePresenter extends BasePresenter<BinPhoneView> {
        public void verify(String phone, String type) {
            Map<String, Object> prama = new HashMap<>();
            // The number is sent under the key "mobile" here but under "phone" in binPhone.
            prama.put("mobile", phone);
            prama.put("type", type);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new VerifyModel(), prama, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult simpleResult) {
                    getView().onVerifyResult(simpleResult);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onVerifyError(throwable);
                }
            });
        }

        public void binPhone(String accessCode, String msgCode, String phone, String pushId, String type) {
            Map<String, Object> prama = new HashMap<>();
            prama.put("accessCode", accessCode);
            prama.put("msgCode", msgCode);
            prama.put("phone", phone);
            prama.put("pushId", pushId);
            prama.put("type", type);
            requestData(DefaultRetrofitWrapper.instanceDefault(), new BinPhoneModel(), prama, new OnNetResultListener<ThirdLoginResult>() {
                @Override
                public void onResult(ThirdLoginResult simpleResult) {
                    // A successful bind yields a ThirdLoginResult rather than a SimpleResult, so
                    // the view gets login data back from this step.
                    getView().onBinPhoneSuccess(simpleResult);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onBinPhoneError(throwable);
                }
            });
        }
    }
}
