/*
 * Verifies the user's phone with an SMS code before moving on to the pay-password screen. The
 * number is prefilled from shared preferences. The code button starts a 60-second countdown and
 * asks the presenter for a code, while the menu button submits the code and number. The timer, the
 * code-error callback and onDestroy all share one Disposable, and each of them may stop the
 * countdown. A verify status of "1" opens ActivityPayPass and closes this screen.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.VerifyPhoneResult;
import com.lanridex.eduapp.construct.PhoneVerifyConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ActivityPhoneVerify extends BaseNoDataActivity<PhoneVerifyConstruct.VerifyPresenter> implements PhoneVerifyConstruct.VerifyPhoneView {
    private TextView tv_phone, btn_verify;
    private EditText et_phone, et_verify;
    private Disposable disposable;

    @Override
    protected void initView() {
        tv_phone = findViewById(R.id.tv_phone);
        btn_verify = findViewById(R.id.btn_verify);
        et_phone = findViewById(R.id.et_phone);
        et_verify = findViewById(R.id.et_verify);
        String phone = SharedPreferencesTool.getString("key_user_phone", "");
        et_phone.setText(phone);

        btn_verify.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected PhoneVerifyConstruct.VerifyPresenter createPresenter() {
        return new PhoneVerifyConstruct.VerifyPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                // The countdown starts and the button is disabled before the request is sent, so
                // repeat taps are blocked while it is pending.
                countDown();
                btn_verify.setEnabled(false);
                String phone = et_phone.getText().toString();
                // "0" is passed as the code-type argument.
                mPresenter.getVerifyCode(phone, "0");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMenuClick(View v) {
        //验证
        super.onMenuClick(v);
        String verify = et_verify.getText().toString();
        String phone = et_phone.getText().toString();
        // An empty phone number returns silently; only an empty code shows a prompt.
        if (TextUtils.isEmpty(verify) || TextUtils.isEmpty(phone)) {
            if(TextUtils.isEmpty(verify)){
                showMessage("请输入验证码");
            }
            return;
        }
        mPresenter.verifyPhone(et_verify.getText().toString(), et_phone.getText().toString());

    }

    @Override
    public void onVerifyCodeResult(SimpleResult verifyResult) {

    }

    @Override
    public void onVerifyCodeError(Throwable e) {
        // Stops the timer so a later tick cannot overwrite the restored label.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        btn_verify.setText("获取验证码");
        btn_verify.setEnabled(true);
        // A refusal already shows the server's message; only a network failure is told here.
        if (e instanceof IOException)
            showMessage("获取验证码失败，请重试");
    }

    @Override
    public void onVerifySucc(VerifyPhoneResult result) {
        VerifyPhoneResult.DataBean data = result.getData();
        if (data != null) {
            String status = data.getStatus();
            if (!TextUtils.isEmpty(status)) {
                // Only status "1" moves on. Any other non-empty status leaves the screen as it is,
                // and an empty status shows the retry message.
                if ("1".equals(status)) {
                    clearParams();
                    nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                    nextActiivtyMenuText = "下一步";
                    nextActivityTitle = "输入支付密码";
                    startActivity(new Intent(this, ActivityPayPass.class));
                    finish();
                }
            } else {
                showMessage("验证失败，请重试");
            }
        }
    }

    @Override
    public void onVerifyError(Throwable throwable) {

    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so no tick reaches the views of a destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();

    }

    private void countDown() {
        // Emits 0, 1, 2 and so on, the first at once and then every second. It is observed on the
        // main thread because each tick updates the button.
        disposable = Observable.interval(0, 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Tick 59 arrives 59 seconds after the tap. It stops the timer and restores the
                // button, so the label runs from 59s at tick 0 down to 1s at tick 58.
                if (aLong == 59) {
                    disposable.dispose();
                    btn_verify.setText("获取验证码");
                    btn_verify.setEnabled(true);
                    return;
                }
                // The subtraction happens before the string concatenation, so tick 3 shows "56s".
                btn_verify.setText(59 - aLong + "s");
            }
        });
    }
}
