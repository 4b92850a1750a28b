/*
 * Runs WeChat and Alipay sign-in for the login screen and routes the user once the server answers.
 * A WeChat tap sends an OAuth request, and the resulting code comes back through the
 * KEY_WXLOGIN_EVENT observer registered in onCreate. An Alipay tap runs AuthTask on an IO thread
 * and parses its result string. Both paths hand a code and the stored push id to the presenter,
 * which answers in onThirdLoginResult. The fields code, type and aLiAUthCode are written before
 * that presenter call and read when the result arrives, so they tie the request to its answer.
 */
package com.lanridex.eduapp.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;

import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;
import com.lanridex.eduapp.construct.BasePresenter;
import com.lanridex.eduapp.construct.LoginConstruct;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.ActivitySelectIdentity;
import com.lanridex.eduapp.view.ActvityBinPhone;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Login view bound to LoginConstruct.LoginPresenter, whose answers come back through the LoginView
 * callbacks below. The phone field only drives the clear icon here.
 */
public class BaseLoginActivity<T extends BasePresenter> extends BaseNoDataActivity<LoginConstruct.LoginPresenter> implements LoginConstruct.LoginView {

    protected TextView tv_title;
    protected EditText edit_phone;
    protected ImageView iv_clear;
    protected TextView tv_count;
    protected RelativeLayout rl_user_policy;
    protected ToggleButton iv_slector;
    protected TextView tv_user_policy;
    protected TextView tv_login;


    protected ImageView iv_wechat;
    protected ImageView iv_alipay;

    private IWXAPI wxapi;
    /**
     * Last code or Alipay user_id handed to the presenter. It is written by the WeChat event, by
     * the background emitter and by the main-thread subscriber.
     */
    private String code;
    /**
     * 0 for WeChat and 1 for Alipay, forwarded as extra_auth_type when a new user must bind a
     * phone.
     */
    private int type;
    /**
     * Alipay auth_code from the last Alipay result, forwarded as extra_auth_code. Only the Alipay
     * flow writes it, and it is passed regardless of type.
     */
    private String aLiAUthCode;

    @Override
    protected int getChildResource() {
        return R.layout.activity_login;
    }


    @Override
    protected LoginConstruct.LoginPresenter createPresenter() {
        return new LoginConstruct.LoginPresenter();
    }

    /**
     * Binds the views and routes the clear, count and both login icons to onClick. Views looked up
     * here are used by the watcher and the click handler, so this must run before any input
     * arrives.
     */
    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_action_title);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        tv_count = (TextView) findViewById(R.id.tv_count);
        rl_user_policy = (RelativeLayout) findViewById(R.id.rl_user_policy);
        iv_slector = (ToggleButton) findViewById(R.id.iv_slector);
        tv_user_policy = (TextView) findViewById(R.id.tv_user_policy);
        tv_login = (TextView) findViewById(R.id.tv_login);

        iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
        iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);

        iv_wechat.setOnClickListener(this);
        iv_alipay.setOnClickListener(this);
        // The clear icon starts hidden, and textWatcher shows it as soon as the field holds text.
        iv_clear.setVisibility(View.GONE);
        edit_phone.addTextChangedListener(textWatcher);

        iv_clear.setOnClickListener(this);
        tv_count.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receives the WeChat login outcome for this activity. An eventIntValue of 0 carries the
        // auth code, while 1 and 2 carry a message that is only shown to the user.
        Databus.getInstance().regist(MessageEvent.KEY_WXLOGIN_EVENT, this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent event) {
                int eventIntValue = event.eventIntValue;
                switch (eventIntValue) {
                    case 0:
                        String code = event.eventStringValue;
                        String jpushId = SharedPreferencesTool.getString("key_jpush_id", "");
                        Log.e("JPUSHID -- ", "onChanged: " + jpushId);
                        // Login proceeds only when a push id has been stored. With an empty id the
                        // code is dropped and no request is made.
                        if (!TextUtils.isEmpty(jpushId)) {
                            BaseLoginActivity.this.code = code;
                            mPresenter.loginWechat(code, jpushId);
                        }
                        break;
                    case 1:
                    case 2:
                        showMessage(event.eventStringValue);
                }
            }
        });
    }

    /**
     * Only onTextChanged acts, toggling the clear icon so that it is visible exactly while the
     * field is non-empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {
                iv_clear.setVisibility(View.VISIBLE);
            } else {
                iv_clear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                edit_phone.setText("");
                break;
            case R.id.iv_wechat:
                // The API object is created and registered again on every tap. If the client is
                // missing, only a message is shown, and the login continues in the observer from
                // onCreate.
                wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                if (!wxapi.isWXAppInstalled()) {
                    showMessage("您的设备未安装微信客户端");
                } else {
                    // send oauth request
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    wxapi.sendReq(req);
                }
                // The type is set to 0 even when WeChat is not installed.
                type = 0;
                break;

            case R.id.iv_alipay:
                startAuthAli();
                break;
        }
    }


    /**
     * Runs the blocking authV2 call on Schedulers.io and splits its "result" value on '&' into
     * key=value pairs. auth_code goes to aLiAUthCode and user_id goes to code, which is emitted to
     * the main thread. For example, "auth_code=AB&user_id=20" yields aLiAUthCode "AB" and code
     * "20", and the subscriber then calls loginAli("20", pushId).
     */
    private void startAuthAli() {
        String info = "apiname=com.alipay.account.auth&app_id=YOUR_ALIPAY_APP_ID&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=YOUR_ALIPAY_PID&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=1592012498730&sign=YOUR_ALIPAY_SIGN";
        type = 1;
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            AuthTask authTask = new AuthTask(BaseLoginActivity.this);
            Map<String, String> result = authTask.authV2(info, true);
            String resultStas = result.get("result");
            if (resultStas != null) {
                String[] split = resultStas.split("&");
                if (split != null) {
                    for (int k = 0; k < split.length; k++) {
                        if (split[k] != null && split[k].contains("auth_code")) {
                            String auth_code_v[] = split[k].split("=");
                            if (auth_code_v != null && auth_code_v.length > 1) {
                                aLiAUthCode = auth_code_v[1];

                                if (aLiAUthCode == null) {
                                    aLiAUthCode = split[k].substring(9, split[k].length());
                                }
                            }
                        }
                        // The loop breaks at the first user_id pair, so any auth_code that follows
                        // it is never read.
                        if (split[k] != null && split[k].contains("user_id")) {
                            String user_id_v[] = split[k].split("=");
                            if (user_id_v != null && user_id_v.length > 1) {
                                code = user_id_v[1];
                            }
                            break;
                        }
                    }
                }
            }
            // When no code is set, nothing is emitted and no presenter call is made.
            if (code != null) {
                emitter.onNext(code);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        this.code = s;
                        String jpushId = SharedPreferencesTool.getString("key_jpush_id", "");
                        if (!TextUtils.isEmpty(jpushId))
                            mPresenter.loginAli(s, jpushId);
                    }
                });
    }

    /**
     * The phone-login and verification callbacks do nothing here, so presenter answers for them
     * are ignored unless a subclass overrides them.
     */
    @Override
    public void onLoginResult(ThirdLoginResult result) {

    }

    @Override
    public void onLoginError(Throwable error) {

    }

    @Override
    public void onVerifyResult(SimpleResult result) {

    }

    @Override
    public void onVerifyError(Throwable error) {

    }

    /**
     * A status of "0" sends a new user to phone binding with the auth code and type, then finishes
     * this screen. Any other status stores the login data, then opens identity selection when
     * userType is "0", otherwise the home page. In that branch this screen is not finished.
     */
    @Override
    public void onThirdLoginResult(ThirdLoginResult result) {
        ThirdLoginResult.DataBean data = result.getData();
        if (data != null) {
           /* 0 为新用户就需要进行绑定手机号
            1 为老用户直接登录
               */
            clearParams();
            String status = data.getStatus();
            if ("0".equals(status)) {
                startActivity(new Intent(this, ActvityBinPhone.class).putExtra("extra_auth_code", aLiAUthCode).putExtra("extra_auth_type", type));
                finish();
            } else {
                String phone = data.getPhone();
                String userType = data.getUserType();
                String token = data.getToken();
                String userId = data.getUserId();
                String sig = data.getUserSig();
                // The arguments go in the order phone, userType, sig, token, userId, which differs
                // from the order of the getters above.
                SharedPreferencesTool.putUserLoginInfo(phone, userType, sig, token, userId);
                if ("0".equals(userType)) {
                    startActivity(new Intent(this, ActivitySelectIdentity.class));
                } else {
                    startActivity(new Intent(this, ActivityHomePage.class));
                }
                Log.e(getClass().getSimpleName(), "onThirdLoginResult: ------");
            }

        }
    }

    /**
     * Third-party login failures are ignored here, so the user gets no message from this class.
     */
    @Override
    public void onThirdLoginError(Throwable error) {

    }


}
