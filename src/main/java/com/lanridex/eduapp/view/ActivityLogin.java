/*
 * Second step of a code-based login: the base login layout's phone field is reused as a six-digit
 * code field, a 60-step resend countdown runs, and a consent line carries six links to policy
 * pages. onCreate reads the phone extra and, when one is present, starts the countdown. The login
 * button sends the phone, the code and a stored id to the presenter. The presenter answers through
 * onLoginResult, which picks the next screen from the user type and closes this one. The shared
 * disposable holds the running countdown so that it can stop itself and be disposed in onDestroy.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;
import com.lanridex.eduapp.construct.LoginConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseLoginActivity;
import com.lanridex.eduapp.widget.MyClickSpan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
* Description: 验证码登录页面
*/

public class ActivityLogin extends BaseLoginActivity<LoginConstruct.LoginPresenter>
        implements LoginConstruct.LoginView {
    /**
     * Subscription of the current countdown; each countDown call reassigns it, and it is disposed
     * when the count reaches 59 or the activity is destroyed.
     */
    private Disposable disposable;
    /**
     * Phone number from the launching intent, used for code requests, for login and when
     * navigating back.
     */
    private String phone;

    @Override
    protected void initView() {
        super.initView();
        tv_login.setOnClickListener(this);
        edit_phone.setHint("请输入验证码");
        tv_title.setText("获取验证码");
        // The field is made numeric and capped at 6 characters, which is the exact length doLogin
        // requires.
        edit_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setTitleMatgin();
        setString();
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Halves the title's existing top margin with integer division, so 45 becomes 22; the cast
     * throws ClassCastException unless the title's layout params are MarginLayoutParams.
     */
    private void setTitleMatgin() {
        ViewGroup.LayoutParams layoutParams = tv_title.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin / 2;
        tv_title.setLayoutParams(layoutParams);
    }

    /**
     * Span offsets are hard-coded against this exact sentence, and each covers one title with its
     * brackets: 8 to 16 takes indices 8–15, 《家长服务协议》, and leaves out the 、 separators. Rewording
     * the sentence means recomputing all six ranges, or links land on the wrong text or setSpan
     * throws once an end passes the length of 64.
     */
    private void setString() {
        SpannableString spannableString = new SpannableString("我已经阅读和同意《家长服务协议》、《老师服务协议》、《老师行为规范》、《老师隐私权政策》、《家长隐私权政策》、《儿童隐私权政策》");
        spannableString.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                // Each link clears the previous navigation params and sets the title for the page
                // it opens.
                clearParams();
                nextActivityTitle = "家长服务协议";
                startActivity(new Intent(ActivityLogin.this, ActivityConstructDetail.class).putExtra("EXTRA_TYPE", ActivityConstructDetail.TYPE_POLICY_URL).putExtra("url_extra", "https://static.app.example/protocol/1288018787941089280.html"));
            }
        }, 8, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "老师服务协议";
                startActivity(new Intent(ActivityLogin.this, ActivityConstructDetail.class).putExtra("EXTRA_TYPE", ActivityConstructDetail.TYPE_POLICY_URL).putExtra("url_extra", "https://static.app.example/protocol/1288017925910953984.html"));
            }
        }, 17, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "老师行为规范";
                // This link and the three after it send only url_extra, without the EXTRA_TYPE
                // extra that the first two set.
                startActivity(new Intent(ActivityLogin.this, ActivityConstructDetail.class).putExtra("url_extra", "https://static.app.example/protocol/1288018350445821952.html"));
            }
        }, 26, 34, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "老师隐私权政策";
                startActivity(new Intent(ActivityLogin.this, ActivityConstructDetail.class).putExtra("url_extra", "https://static.app.example/protocol/1288018173660102656.html"));
            }
        }, 35, 44, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "家长隐私权政策";
                startActivity(new Intent(ActivityLogin.this, ActivityConstructDetail.class).putExtra("url_extra", "https://static.app.example/protocol/1288019085925416960.html"));
            }
        }, 45, 54, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickSpan(this, getResources().getColor(R.color.color_0383FB), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                clearParams();
                nextActivityTitle = "儿童隐私权政策";
                startActivity(new Intent(ActivityLogin.this, ActivityConstructDetail.class).putExtra("url_extra", "https://static.app.example/protocol/1288018524484272128.html"));
            }
        }, 55, 64, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without a LinkMovementMethod the text view would not pass taps on to the spans, so no
        // link would respond.
        tv_user_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_user_policy.setHintTextColor(getResources().getColor(android.R.color.transparent));
        tv_user_policy.setHighlightColor(Color.TRANSPARENT);

        tv_user_policy.setText(spannableString);
    }

    @Override
    protected LoginConstruct.LoginPresenter createPresenter() {
        return new LoginConstruct.LoginPresenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login: {
                doClick();
                break;
            }
            case R.id.tv_count: {
                // A tap after the countdown asks for a new code; onCreate's countdown follows the
                // code that the previous screen asked for.
                mPresenter.verify(phone, "0");
                doVerify();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        if (intent != null && !TextUtils.isEmpty(phone)) {
            doVerify();
        }
    }

    private void doClick() {
        doLogin();
    }

    private void doLogin() {
        String text = edit_phone.getText().toString();
        // The agreement box is checked only after the length test passes, so a short code gets the
        // format message first.
        if (!TextUtils.isEmpty(text) && text.length() == 6) {
            if (!iv_slector.isChecked()) {
                showMessage("请勾选用户协议");
                return;
            }
            // An empty string is sent when nothing is stored under key_jpush_id.
            String jpushId = SharedPreferencesTool.getString("key_jpush_id", "");
            mPresenter.login(phone, edit_phone.getText().toString(), jpushId);
        } else {
            showMessage("请输入正确的验证码，格式为6位数字");
        }
    }

    /**
     * The resend button stays disabled until the countdown re-enables it, and the agreement row is
     * visible only while the countdown runs.
     */
    private void doVerify() {
        countDown();
        edit_phone.setText("");
        tv_count.setEnabled(false);
        edit_phone.setHint("请输入验证码");
        rl_user_policy.setVisibility(View.VISIBLE);
    }

    private void countDown() {
        // interval emits 0 at once and then one value per second, and observeOn delivers each
        // value on the main thread. countDown is always called from the main thread, so disposable
        // is assigned before the first value is handled. Trace: 0 shows 59s and 58 shows 1s; 59,
        // about 59 seconds in, stops the stream, hides the agreement row and restores the button.
        disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (aLong == 59) {
                    disposable.dispose();
                    rl_user_policy.setVisibility(View.GONE);
                    tv_count.setText("获取验证码");
                    tv_count.setEnabled(true);
                } else {
                    tv_count.setText((59 - aLong) + "s");
                }
            }
        });
    }

    @Override
    public void onLoginResult(ThirdLoginResult result) {
        // A result with null data leaves the user on this screen.
        ThirdLoginResult.DataBean data = result.getData();
        if (data != null) {
            String userType = data.getUserType();
            clearParams();
            // User type "0" goes to identity selection; any other value, null included, goes to
            // the home page, and finish removes this screen.
            if ("0".equals(userType)) {
                startActivity(new Intent(ActivityLogin.this, ActivitySelectIdentity.class));
            } else {
                startActivity(new Intent(ActivityLogin.this, ActivityHomePage.class));
            }
            finish();
        }
    }

    @Override
    public void onLoginError(Throwable error) {
        // A refused code already shows the server's message; only a network failure is told here.
        if (error instanceof IOException)
            showMessage("登录失败，请检查网络后重试");
    }

    @Override
    public void onVerifyResult(SimpleResult result) {

    }

    @Override
    public void onVerifyError(Throwable error) {

    }

    @Override
    protected void onDestroy() {
        // Leaving during a countdown would otherwise let ticks keep updating this activity's
        // views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        clearParams();
        // Back opens the registration screen with the same phone before this activity finishes.
        startActivity(new Intent(ActivityLogin.this, ActivityRegist.class).putExtra("phone", phone));
        super.onBackPressed();
    }
}
