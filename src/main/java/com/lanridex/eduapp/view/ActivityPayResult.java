/*
 * Shows the outcome of a payment started by ActivityPay. With resultCode 0 the result text goes
 * into tv_payresult; any other code, including a missing extra (read as -1), sends the text to
 * showMessage on the application context and closes the screen at once, leaving the user on the
 * previous screen.
 */
package com.lanridex.eduapp.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

//支付结果页面
public class ActivityPayResult extends BaseNoDataActivity {
    private TextView tv_payresult;

    @Override
    protected void initView() {
        tv_payresult = findViewById(R.id.tv_payresult);
        String result = getIntent().getStringExtra("result");
        int resultCode = getIntent().getIntExtra("resultCode", -1);
        if (resultCode == 0) {
            // An empty result keeps the layout's own text.
            if (!TextUtils.isEmpty(result)) {
                tv_payresult.setText(result);
            }
        } else {
            showMessage(MainApplication.getApp(), result);
            finish();
        }
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
