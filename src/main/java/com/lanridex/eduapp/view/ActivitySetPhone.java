/*
 * Changes the user's phone number in two steps: request a code for the new number, then submit the
 * number and the code together. The code request validates the number, stores it under
 * key_user_phone, asks the presenter to send the code and starts a button lockout. The menu action
 * checks the number and code format and sends both with the stored user id. The result handler
 * closes the screen only when the server reports code 20000, and the countdown subscription is
 * disposed in onDestroy.
 */
package com.lanridex.eduapp.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataObject;
import com.lanridex.eduapp.construct.SetPhoneConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.utils.StringUtils;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 实现设置手机号
 */

public class ActivitySetPhone extends BaseNoDataActivity<SetPhoneConstruct.SetPhonePresenter> implements SetPhoneConstruct.SetPhoneView {

    private TextView tv_phone;
    private EditText et_phone;
    private TextView btn_verify;
    private EditText et_verify;

    @Override
    protected void initView() {
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_verify = (TextView) findViewById(R.id.btn_verify);
        et_verify = (EditText) findViewById(R.id.et_verify);
        tv_phone.setText("新手机号");
        et_phone.setHint("请输入新手机号");
        et_verify.setHint("请输入验证码");
        et_phone.setEnabled(true);
        et_phone.setFocusableInTouchMode(true);
        et_phone.setFocusable(true);
        // Prefills from key_user_phone, which the code button also writes, so the last number a
        // code was requested for reappears.
        String phone = SharedPreferencesTool.getString("key_user_phone", "");
        if (!TextUtils.isEmpty(phone)){
            et_phone.setText(phone);
        }
        btn_verify.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected SetPhoneConstruct.SetPhonePresenter createPresenter() {
        return new SetPhoneConstruct.SetPhonePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                final String phone = et_phone.getText().toString();
                if (!TextUtils.isEmpty(phone) && StringUtils.isMobileNO(phone)) {
                    // Stored at request time, before the server confirms any change.
                    SharedPreferencesTool.putString("key_user_phone", phone);
                    mPresenter.verify(phone, "0");
                    // The countdown starts right away, whatever the presenter returns.
                    countDown();
                } else {
                    showMessage("请输入正确的手机号码");
                }
                break;
        }
    }

    private Disposable disposable;

    /**
     * 倒计时
     */
    private void countDown() {
        btn_verify.setEnabled(false);
        // Ticks begin at once, then come every second on the main thread. Tick 0 shows 59s, tick
        // 58 shows 1s, and tick 59 ends the subscription and restores the button, about 59 seconds
        // after the tap.
        disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (aLong == 59){
                    disposable.dispose();
                    btn_verify.setEnabled(true);
                    btn_verify.setText("获取验证码");
                } else {
                    btn_verify.setText((59 - aLong) + "s");
                }
            }
        });

    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone) ||(!StringUtils.isMobileNO(phone))) {
            showMessage("请输入正确的手机号码");
            return;
        }
        String veryfy = et_verify.getText().toString();
        // Codes must be 3 to 6 digits. For example, 1234 passes, while 12 or 12a4 is rejected.
        if (TextUtils.isEmpty(veryfy) || !TextUtils.isDigitsOnly(veryfy) || veryfy.length() < 3 || veryfy.length() > 6) {
            showMessage("请输入正确的验证码");
        } else {
            mPresenter.setPhone(veryfy, phone, SharedPreferencesTool.getString("key_user_userid", ""));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its ticks do not reach the view after the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onSetPhoneResult(SimpleResultWithDataObject result) {
        SimpleResultWithDataObject.DataBean dataBean = result.getData();
        // A null data object shows nothing. Otherwise code 20000 is success, and any other code
        // shows the server's message, or a fixed failure text if that message is empty.
        if (dataBean != null) {
            String code = dataBean.getCode();
            if ("20000".equals(code)) {
                showMessage("手机号码已更改");
                finish();
            } else if (!TextUtils.isEmpty(dataBean.getMsg())) {
                showMessage(dataBean.getMsg());
            } else {
                showMessage("更改手机号失败");
            }
        }
    }

    @Override
    public void onSetPhoneError(Throwable result) {

    }

    @Override
    public void onverifyResult(SimpleResult result) {
        showMessage("已发送验证码");
    }

    @Override
    public void onverifyError(Throwable result) {

    }
}
