/*
 * Lets the user enter a mobile number and request an SMS code through the login presenter's verify
 * call; on success the number goes to ActivityLogin and this screen closes. Only the next button
 * is handled. It is disabled while a request is out and enabled again by either verify callback.
 * The login and third-party login callbacks of the shared view interface have no work on this
 * screen.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;
import com.lanridex.eduapp.construct.LoginConstruct;
import com.lanridex.eduapp.utils.StringUtils;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

/**
 * Description: 手机号登录/注册页面. The number is checked, the SMS code is requested for it, and
 * ActivityLogin then takes the code for that number (extra "phone").
 */
public class ActivityRegist extends BaseNoDataActivity<LoginConstruct.LoginPresenter> implements LoginConstruct.LoginView {
    private EditText et_phone;
    private TextView tv_next;
    private String phone;

    @Override
    protected int getChildResource() {
        return R.layout.activity_regist;
    }

    @Override
    protected LoginConstruct.LoginPresenter createPresenter() {
        return new LoginConstruct.LoginPresenter();
    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        tv_next = findViewById(R.id.tv_next);
        // Caps input at 11 characters, the length isMobileNO accepts; setFilters replaces any
        // filters the layout set.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back from the code screen brings the number that was entered.
        String lastPhone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(lastPhone)) {
            et_phone.setText(lastPhone);
            // Puts the caret after the prefilled number.
            et_phone.setSelection(lastPhone.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                doNext();
                break;
        }
    }

    private void doNext() {
        String text = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(text) || !StringUtils.isMobileNO(text)) {
            showMessage("请输入正确的手机号码");
            return;
        }
        // Kept in a field so onVerifyResult passes on the number the code was sent to, even if the
        // text field changes meanwhile.
        phone = text;
        // Disabled until the request answers, so one tap sends one SMS.
        tv_next.setEnabled(false);
        mPresenter.verify(phone, "0");
    }

    @Override
    public void onVerifyResult(SimpleResult result) {
        tv_next.setEnabled(true);
        showMessage("验证码已发送");
        clearParams();
        startActivity(new Intent(this, ActivityLogin.class).putExtra("phone", phone));
        // ActivityLogin's back key opens this screen again with the number.
        finish();
    }

    @Override
    public void onVerifyError(Throwable error) {
        // Only re-enables the button so the user can try again.
        tv_next.setEnabled(true);
    }

    @Override
    public void onLoginResult(ThirdLoginResult result) {

    }

    @Override
    public void onLoginError(Throwable error) {

    }

    @Override
    public void onThirdLoginResult(ThirdLoginResult result) {

    }

    @Override
    public void onThirdLoginError(Throwable error) {

    }
}
