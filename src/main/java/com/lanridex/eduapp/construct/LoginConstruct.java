/*
 * Handles sign-in: phone number with a verification code, requesting that code, and two
 * third-party logins that send an authorization code or an external user id. Each presenter method
 * builds a parameter map, including a push id for the login calls, runs it through requestData
 * with the default Retrofit wrapper and forwards the result to LoginView. Only the phone login
 * persists the session: on success it writes the returned user fields to shared preferences before
 * notifying the view, whereas third-party results are handed to the view untouched.
 */
package com.lanridex.eduapp.construct;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;
import com.lanridex.eduapp.model.AliLoginModel;
import com.lanridex.eduapp.model.DefaultRetrofitWrapper;
import com.lanridex.eduapp.model.LoginModel;
import com.lanridex.eduapp.model.VerifyModel;
import com.lanridex.eduapp.model.WechatLoginModel;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public abstract class LoginConstruct {
    public interface LoginView extends IView {
        void onLoginResult(ThirdLoginResult loginResult);

        void onLoginError(Throwable throwable);

        void onVerifyResult(SimpleResult simpleResult);

        void onVerifyError(Throwable throwable);

        void onThirdLoginResult(ThirdLoginResult loginResult);

        void onThirdLoginError(Throwable throwable);
    }

    public static class LoginPresenter extends BasePresenter<LoginView> {
        public LoginPresenter() {
        }

        /**
         * Sends mobile, code and pushId; registrationId is passed on as pushId without change.
         */
        public void login(String phone, String verifycode, String registrationId) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("code", verifycode);
            params.put("pushId", registrationId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new LoginModel(), params, new OnNetResultListener<ThirdLoginResult>() {
                @Override
                public void onResult(ThirdLoginResult result) {
                    ThirdLoginResult.DataBean body = result.getData();
                    // A response with no data ends here silently: nothing is saved and the view
                    // gets neither onLoginResult nor onLoginError.
                    if(body == null){
                        return;
                    }

                    // Saving happens before the attach check, so the session is stored even if the
                    // screen went away while the request was in flight.
                    savePreference(body);

                    if( isAttachedView()){
                        getView().onLoginResult(result);
                        return;
                    }

                }

                @Override
                public void onError(Throwable t) {
                    if( isAttachedView()){
                        getView().onLoginError(t);
                    }
                }
            });
        }

        /**
         * Requests a verification code for the phone; type is forwarded as given and the
         * SimpleResult goes to onVerifyResult.
         */
        public void verify(String phone,String type) {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("type",type);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new VerifyModel(), params, new OnNetResultListener<SimpleResult>() {
                @Override
                public void onResult(SimpleResult result) {
                    getView().onVerifyResult(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onVerifyError(t);
                }
            });
        }

        /**
         * Writes phone, user id, user signature, user type and token under five fixed key_user_
         * keys; anything reading these values back must use the same key strings.
         */
        private void savePreference(ThirdLoginResult.DataBean result) {

            String phone = result.getPhone();
            String userId = result.getUserId();
            String usersig = result.getUserSig();
            String userType = result.getUserType();
            String token = result.getToken();

            SharedPreferencesTool.putString("key_user_phone",phone);
            SharedPreferencesTool.putString("key_user_userid",userId);
            SharedPreferencesTool.putString("key_user_usersig",usersig);
            SharedPreferencesTool.putString("key_user_usertype",userType);
            SharedPreferencesTool.putString("key_user_token",token);
        }

        /**
         * Exchanges an authorization code plus push id for a ThirdLoginResult; unlike login,
         * nothing is saved here and the result reaches onThirdLoginResult as received.
         */
        public void loginWechat(String wxjsCode,String registerId){
            Map<String,Object> params = new HashMap<>();
            params.put("code",wxjsCode);
            params.put("pushId",registerId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new WechatLoginModel(), params, new OnNetResultListener<ThirdLoginResult>() {
                @Override
                public void onResult(ThirdLoginResult result) {
                    getView().onThirdLoginResult(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onThirdLoginError(t);
                }
            });
        }

        /**
         * Same flow as loginWechat but keyed by an external user id sent as aLiUserId; both share
         * the onThirdLogin callbacks, so the view can't tell which one answered.
         */
        public void loginAli(String aliUserId,String pushId){
            Map<String, Object> params = new HashMap<>();
            params.put("aLiUserId",aliUserId);
            params.put("pushId",pushId);

            requestData(DefaultRetrofitWrapper.instanceDefault(), new AliLoginModel(), params, new OnNetResultListener<ThirdLoginResult>() {
                @Override
                public void onResult(ThirdLoginResult result) {
                    getView().onThirdLoginResult(result);
                }

                @Override
                public void onError(Throwable t) {
                    getView().onThirdLoginError(t);
                }
            });
        }
    }
}
