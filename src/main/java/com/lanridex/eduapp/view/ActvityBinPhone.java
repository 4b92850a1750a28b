/*
 * Binds a phone number to a third-party login and signs the user in. onCreate reads the
 * authorization code and type from the launching Intent. doVerify starts a 59-second countdown and
 * asks the presenter to send a code. doLogin sends the code, the verification code, the phone, the
 * stored push id and the type to the presenter. The presenter answers through onVerifyResult and
 * onBinPhoneSuccess; the latter stores the login data and opens the next screen. setString builds
 * the agreement text, whose clickable titles open ActivityConstructDetail.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;
import com.lanridex.eduapp.construct.BinPhoneConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.MyClickSpan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 登录 + 绑定手机号
 */
public class ActvityBinPhone extends BaseNoDataActivity<BinPhoneConstruct.BinPhonePresenter> implements TextWatcher, BinPhoneConstruct.BinPhoneView {
    /**
     * Values for the EXTRA_AUTH_TYPE extra; doLogin forwards the chosen one to the presenter as
     * the string "0" or "1".
     */
    public static final int TYPE_WX = 0;
    public static final int TYPE_ALI = 1;
    /**
     * Intent keys callers use to pass the authorization code and its type; when the type extra is
     * absent, onCreate falls back to TYPE_WX.
     */
    public static final String EXTRA_AUTH_CODE = "extra_auth_code";
    public static final String EXTRA_AUTH_TYPE = "extra_auth_type";
    private EditText edit_phone, edit_verify;
    private ImageView iv_clear;
    private TextView tv_verify, tv_login;
    private ToggleButton iv_slector;
    private TextView tv_user_policy;
    /**
     * Authorization code from the launching Intent; it is null if the caller omits it and is
     * passed unchanged to binPhone.
     */
    private String accessCode;
    private int type;
    /**
     * Countdown subscription, kept so the final tick can dispose it and onDestroy can stop it if
     * the screen closes mid-countdown.
     */
    private Disposable disposable;

    @Override
    protected void initView() {
        edit_phone = findViewById(R.id.edit_phone);
        edit_verify = findViewById(R.id.edit_verify);
        iv_clear = findViewById(R.id.iv_clear);
        tv_verify = findViewById(R.id.tv_verify);
        tv_login = findViewById(R.id.tv_login);
        iv_slector = findViewById(R.id.iv_slector);
        tv_user_policy = findViewById(R.id.tv_user_policy);
        // The clear button starts hidden until onTextChanged sees text; clicks from all three
        // views are routed to onClick.
        iv_clear.setOnClickListener(this);
        iv_clear.setVisibility(View.GONE);
        tv_login.setOnClickListener(this);
        tv_verify.setOnClickListener(this);
        edit_phone.addTextChangedListener(this);
        setString();
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_bind_phone;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are only used later, when doLogin sends them with the bind request.
        accessCode = getIntent().getStringExtra(EXTRA_AUTH_CODE);
        type = getIntent().getIntExtra(EXTRA_AUTH_TYPE, TYPE_WX);
    }

    @Override
    protected BinPhoneConstruct.BinPhonePresenter createPresenter() {
        return new BinPhoneConstruct.BinPhonePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                edit_phone.setText("");
                break;

            case R.id.tv_verify:
                doVerify();
                break;
            case R.id.tv_login:
                doLogin();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit of the phone field, including the one made by iv_clear: one or more
     * characters show the clear button, an empty field hides it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Checks run in order, so an empty verification code is reported before an unchecked agreement
     * toggle, and either one stops the request. The phone field is not validated here, and type is
     * sent as text, so TYPE_ALI becomes "1".
     */
    private void doLogin() {
        String verifycode = edit_verify.getText().toString();
        if (TextUtils.isEmpty(verifycode)) {
            showMessage("请输入正确的验证码");
            return;
        }
        if (!iv_slector.isChecked()) {
            showMessage("请勾选用户协议");
            return;
        }
        // An empty string is sent when no push id has been stored.
        String pushId = SharedPreferencesTool.getString("key_jpush_id", "");//推送Id
        mPresenter.binPhone(accessCode, edit_verify.getText().toString(),edit_phone.getText().toString(), pushId, type + "");
    }


    /**
     * Only emptiness of the phone is checked, not its format. The button is disabled before the
     * countdown starts, so a second tap cannot start a second timer; the countdown re-enables it.
     */
    private void doVerify() {
        String phone = edit_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入正确的手机号码");
            return;
        }

        tv_verify.setEnabled(false);
        countDown();
        SharedPreferencesTool.getString("key_user_phone", phone);
        mPresenter.verify(edit_phone.getText().toString(), "0");
    }

    private void countDown() {
        // Emits 0 at once and then once per second, observed on the main thread so tv_verify can
        // be updated. Tick n shows (59 - n)s: tick 0 shows 59s and tick 58 shows 1s. Tick 59
        // disposes the stream and restores the button, so it stays disabled for 59 seconds.
        disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong == 59) {
                            disposable.dispose();
                            tv_verify.setEnabled(true);
                            tv_verify.setText("获取验证码");
                            return;
                        }
                        tv_verify.setText((59 - aLong) + "s");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposes an unfinished countdown so no later tick touches tv_verify after the activity
        // is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onVerifyResult(SimpleResult result) {
        showMessage("验证码已发送");
    }

    @Override
    public void onVerifyError(Throwable throwable) {

    }

    @Override
    public void onBinPhoneSuccess(ThirdLoginResult result) {
        // A status of "0" shows a failure message and closes the screen without storing anything.
        // Otherwise the login data is saved and the user is routed: userType "0" goes to
        // ActivitySelectIdentity, any other value to ActivityHomePage. With null data nothing is
        // stored.
        ThirdLoginResult.DataBean data = result.getData();
        if (data != null) {
            String status = data.getStatus();
            if ("0".equals(status)) {
                showMessage("绑定手机失败");
                finish();
                return;
            }
            String userType = data.getUserType();
            String sig = data.getUserSig();
            String phone = data.getPhone();
            String token = data.getToken();
            String userId = data.getUserId();
            SharedPreferencesTool.putUserLoginInfo(phone, userType, sig, token, userId);
            clearParams();
            if ("0".equals(userType)) {
                startActivity(new Intent(this, ActivitySelectIdentity.class));
            } else {
                startActivity(new Intent(this, ActivityHomePage.class));
            }
        }
        // Reached after success and after null data, so this screen leaves the back stack in both
        // cases.
        finish();
    }

    @Override
    public void onBinPhoneError(Throwable throwable) {

    }

    /*设置相关的协议，并使用合适的监听器*/
    private void setString() {
        // Span ranges are character offsets into this text with an exclusive end, and each covers
        // one title including both of its book-title marks. For example, 8–16 is the first title
        // and 17–25 the second; the separators at 16, 25, 34, 44 and 54 stay unlinked. Any change
        // to this text means recomputing every range.
        SpannableString s = new SpannableString("我已经阅读和同意《家长服务协议》、《老师服务协议》、《老师行为规范》、《老师隐私权政策》、《家长隐私权政策》、《儿童隐私权政策》");
        //使用自己的点击监听器，进行颜色更换
        s.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "家长服务协议";
                startActivity(new Intent(ActvityBinPhone.this, ActivityConstructDetail.class).putExtra("EXTRA_TYPE", ActivityConstructDetail.TYPE_POLICY_URL).putExtra("url_extra", "https://protocol.example/protocol/1288018787941089280.html"));
            }
        }, 8, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "老师服务协议";
                startActivity(new Intent(ActvityBinPhone.this, ActivityConstructDetail.class).putExtra("EXTRA_TYPE", ActivityConstructDetail.TYPE_POLICY_URL).putExtra("url_extra", "https://protocol.example/protocol/1288017925910953984.html"));
            }
        }, 17, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        s.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "老师行为规范";
                // Unlike the first two links, this one and the ones after it pass only the url
                // extra and no EXTRA_TYPE.
                startActivity(new Intent(ActvityBinPhone.this, ActivityConstructDetail.class).putExtra("url_extra", "https://protocol.example/protocol/1288018350445821952.html"));
            }
        }, 26, 34, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        s.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "老师隐私权政策";
                startActivity(new Intent(ActvityBinPhone.this, ActivityConstructDetail.class).putExtra("url_extra", "https://protocol.example/protocol/1288018173660102656.html"));
            }
        }, 35, 44, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        s.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "家长隐私权政策";
                startActivity(new Intent(ActvityBinPhone.this, ActivityConstructDetail.class).putExtra("url_extra", "https://protocol.example/protocol/1288019085925416960.html"));
            }
        }, 45, 54, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        s.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "儿童隐私权政策";
                startActivity(new Intent(ActvityBinPhone.this, ActivityConstructDetail.class).putExtra("url_extra", "https://protocol.example/protocol/1288018524484272128.html"));
            }
        }, 55, 64, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_user_policy.setMovementMethod(LinkMovementMethod.getInstance());//使点击事件有效
        tv_user_policy.setHintTextColor(getResources().getColor(android.R.color.transparent));
        //设置高亮色为透明，否则会一片蓝色。
        tv_user_policy.setHighlightColor(0);
        tv_user_policy.setText(s);
    }
}
