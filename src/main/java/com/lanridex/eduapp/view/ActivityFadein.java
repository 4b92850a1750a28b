/*
 * Handles withdrawal of the account balance: the user enters an Alipay account and an amount, and
 * a tap on the submit text runs local checks and then asks the presenter for fresh wallet data for
 * the stored user id. The wallet reply decides the next step. If a payment password is set, a
 * password dialog collects it and passes account, password, user id and amount to the presenter.
 * If not, a dialog offers to open phone verification. A successful submit shows a toast on the
 * application context and closes the screen, while the balance label and the first password status
 * come from the launching intent.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.WalletResult;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.construct.FadinConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.InputPasView;
import com.lanridex.eduapp.widget.dialog.DoubleChooseDilaog;
import com.lanridex.eduapp.widget.dialog.InputPassDialog;

/**
 * 提现
 */
public class ActivityFadein extends BaseNoDataActivity<FadinConstruct.FadinPresenter> implements FadinConstruct.FadinView {
    private TextView tv_failin;
    private EditText et_account;
    private EditText et_money;
    private TextView tv_money_leave;
    private String total_money;  //账户余额
    /**
     * Password status as text, where "1" means a password is set; each wallet reply replaces the
     * intent value before it is used.
     */
    private String payPwdStatus;


    @Override
    protected void initView() {
        tv_failin = findViewById(R.id.tv_failin);
        et_account = findViewById(R.id.et_account);
        et_money = findViewById(R.id.et_money);
        tv_money_leave = findViewById(R.id.tv_money_leave);
        tv_failin.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        total_money = getIntent().getStringExtra("total_money");
        payPwdStatus = getIntent().getStringExtra("payPwdStatus");
        tv_money_leave.setText("账户余额： ￥" + total_money);
    }


    @Override
    protected int getChildResource() {
        return R.layout.activity_failin;
    }

    @Override
    protected FadinConstruct.FadinPresenter createPresenter() {
        return new FadinConstruct.FadinPresenter();
    }

    @Override
    public void onClick(View v) {
        clearParams();
        switch (v.getId()) {
            case R.id.tv_failin:
                if (!checkParams()) {
                    return;
                }
                // Validation must pass first; the wallet query then reports the current password
                // status to onQueryWallet, which continues the flow.
                mPresenter.queryWallet(SharedPreferencesTool.getString("key_user_userid", ""));
                break;
        }
    }


    private void startDealFailIN() {

        // Only the exact string "1" counts as a password being set; any other value, including
        // null, leads to the setup prompt.
        if ("1".equals(payPwdStatus)) {
            showPass();
        } else {
            new DoubleChooseDilaog(this, 0, "温馨提示", "您还没有设置支付密码，无法提现，是否立即前往设置？", "下次再说", "设置密码", () -> {
                nextActivityTitle = "验证手机";
                nextActiivtyMenuText = "确定";
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                startActivity(new Intent(ActivityFadein.this, ActivityPhoneVerify.class));
            }, null).showDialog();
        }

    }

    private void showPass() {
        InputPassDialog inputPassDialog = new InputPassDialog(this, new InputPasView.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string) {
                // The password from the dialog is passed on as entered, and account and amount are
                // read from the fields again at this moment.
                mPresenter.fadin(et_account.getText().toString(), string, SharedPreferencesTool.getString("key_user_userid", ""), et_money.getText().toString());
            }
        });
        inputPassDialog.setSUbTItle("￥ " + et_money.getText().toString());
        inputPassDialog.showDialog();
    }

    /**
     * Checks run in order and stop at the first failure: account present, amount present, amount
     * positive, amount not above the balance. Example: balance "100.00" with input "150" is
     * rejected, while "100" passes because only a strictly larger amount fails.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(et_account.getText())) {
            showMessage("请输入支付宝账号");
            return false;
        }
        if (TextUtils.isEmpty(et_money.getText())) {
            showMessage("请输入提现金额");
            return false;
        }

        // Zero, negative and unparsable amounts are rejected, e.g. "0.00", "-5" or ".".
        double money = 0;
        try { money = Double.parseDouble(et_money.getText().toString()); } catch (NumberFormatException ignored) { }
        if (money <= 0) {
            showMessage("无效的金额");
            return false;
        }

        try {
            double total = Double.parseDouble(total_money);
            double input = Double.parseDouble(et_money.getText().toString());
            if (input > total) {
                showMessage("提现金额不能大于账户余额");
                return false;
            } else {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onSuccess(SimpleResult simpleResult) {
        showMessage(MainApplication.getApp(), "您的提现申请已提交，请等待审核");
        finish();
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onQueryWallet(WalletResult t) {
        // Concatenating with an empty string turns the reported status into text so
        // startDealFailIN can compare it with "1".
        payPwdStatus = t.getData().getPayPwdStatus() + "";
        startDealFailIN();
    }

    @Override
    public void onWalletError(Throwable t) {

    }
}
