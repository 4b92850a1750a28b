/*
 * Lets the user pay one order, whose id arrives in the EXTAR_ORDERID extra, with Alipay, WeChat
 * Pay or the in-app wallet. onCreate asks the presenter whether the wallet can cover the order,
 * and the answer fills in the amount and the walletUnuse flag. Row taps only set patWay and the
 * toggle buttons; the pay button then runs pay, which fetches a server-side order for Alipay or
 * WeChat, or checks the wallet password state first. Outcomes go to ActivityPayResult and are
 * broadcast on Databus as refreshes of the order list ("key_refresh_recycle_user") and of the
 * order detail ("key_refresh_detail_user").
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.AliPayOrderResult;
import com.lanridex.eduapp.bean.netresult.PayWalletEnoughResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.WXPayOrderResult;
import com.lanridex.eduapp.bean.netresult.WalletResult;
import com.lanridex.eduapp.config.Constans;
import com.lanridex.eduapp.construct.PayConstruct;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.PayUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;
import com.lanridex.eduapp.widget.InputPasView;
import com.lanridex.eduapp.widget.dialog.InputPassDialog;

//支付选择页面
public class ActivityPay extends BaseWithDataActivity<PayConstruct.PayPresenter> implements PayConstruct.PayView {
    private RelativeLayout rl_pay_ali, rl_pay_wechat, rl_pay_wallet;
    private ToggleButton tb_alipay, tb_wechat, tb_wallet;
    private ImageView image_wallet, image_wechat, image_alipay;
    private TextView pay_money, tv_pay;
    public static final String EXTAR_ORDERID = "extar_orderid";
    /**
     * Starts at 1, so pressing pay without tapping any row goes the Alipay way.
     */
    private int patWay = 1;//1,支付宝，2，微信，3，钱包
    private String orderId = "";
    private PayUtils payUtils;
    /**
     * Set only by onGetPayWalletEnoughResult and shown in the password dialog; it stays 0 until
     * that answer arrives.
     */
    private double payAmount;//钱包付款金额

    @Override
    protected void initView() {
        pay_money = findViewById(R.id.pay_money);
        rl_pay_ali = findViewById(R.id.rl_pay_ali);
        image_alipay = findViewById(R.id.image_alipay);
        tb_alipay = findViewById(R.id.tb_alipay);
        rl_pay_wechat = findViewById(R.id.rl_pay_wechat);
        image_wechat = findViewById(R.id.image_wechat);
        tb_wechat = findViewById(R.id.tb_wechat);
        rl_pay_wallet = findViewById(R.id.rl_pay_wallet);
        image_wallet = findViewById(R.id.image_wallet);
        tb_wallet = findViewById(R.id.tb_wallet);
        tv_pay = findViewById(R.id.tv_pay);
        rl_pay_ali.setOnClickListener(this);
        rl_pay_wechat.setOnClickListener(this);
        rl_pay_wallet.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    /**
     * 0 after success and -1 otherwise; passed on to ActivityPayResult, which keeps its page open
     * only for 0.
     */
    int resultCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(EXTAR_ORDERID);
        // PayUtils reports the outcome of payUtils.aliPay through this listener.
        payUtils = new PayUtils(this, new PayUtils.PayListener() {
            @Override
            public void onPaySuccess() {//刷新订单列表，关闭支付页面
                resultCode = 0;
                Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 4));//刷新订单列表
                Databus.getInstance().publishPo("key_refresh_detail_user", new MessageEvent("key_refresh_detail_user", 1));
                // The result page is started before finish so it appears as this screen closes;
                // the list refresh carries the value 4 and the detail refresh carries 1.
                toPayResult("支付成功", resultCode);
                finish();
            }

            @Override
            public void onPayError(String resultStatus, String message) {//刷新订单详情
                resultCode = -1;
                // Unlike success, this path does not finish, so after ActivityPayResult shows the
                // message and closes itself the user is back on this screen and can pay again.
                String toshow = "";
                // Only status "6001" counts as a user cancel. Every other status shows the
                // generic failure text.
                if ("6001".equals(resultStatus)) {
                    //用户取消
                    toshow = "支付已取消";
                } else {
                    toshow = "支付失败";
                }
                toPayResult(toshow, resultCode);
                Databus.getInstance().publishPo("key_refresh_detail_user", new MessageEvent("key_refresh_detail_user", 1));
            }
        });
        // Any KEY_PAY_EVENT refreshes the order list and closes this screen without opening the
        // result page.
        Databus.getInstance().regist(MessageEvent.KEY_PAY_EVENT, this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent o) {
                Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 4));
                finish();
            }
        });
        // The wallet check runs once here and again from reloadDataOnError; until it answers,
        // walletUnuse is false and payAmount is 0.
        mPresenter.checkPayEnough(orderId, SharedPreferencesTool.getString("key_user_userid", ""));
    }


    @Override
    protected int getChildResource() {
        return R.layout.activity_pay;
    }

    @Override
    protected PayConstruct.PayPresenter createPresenter() {
        return new PayConstruct.PayPresenter();
    }

    @Override
    public void onClick(View v) {
        // Row taps only choose a method; each case checks exactly one of the three toggles, so the
        // buttons mirror patWay.
        switch (v.getId()) {
            case R.id.rl_pay_ali:
                patWay = 1;
                tb_alipay.setChecked(true);
                tb_wechat.setChecked(false);
                tb_wallet.setChecked(false);
                break;
            case R.id.rl_pay_wechat:
                patWay = 2;
                tb_alipay.setChecked(false);
                tb_wechat.setChecked(true);
                tb_wallet.setChecked(false);
                break;
            case R.id.rl_pay_wallet:
                patWay = 3;
                tb_alipay.setChecked(false);
                tb_wechat.setChecked(false);
                tb_wallet.setChecked(true);
                break;
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    @Override
    protected void reloadDataOnError() {
        mPresenter.checkPayEnough(orderId, SharedPreferencesTool.getString("key_user_userid", ""));
    }

    /**
     * Alipay and WeChat go straight to a server order. The wallet is refused locally when the last
     * check marked it unusable; otherwise the presenter's checkPass runs with the stored user id.
     */
    private void pay() {
        if (patWay == 1) {//支付宝
            mPresenter.getAliPayOrder(orderId);
        } else if (patWay == 2) {//微信
            mPresenter.getWxPayOrder(orderId);
        } else if (patWay == 3) {//钱包支付
            if (walletUnuse) {
                showMessage("您的余额不足，无法使用余额支付！");
            } else {
                mPresenter.checkPass(SharedPreferencesTool.getString("key_user_userid", ""));
            }
        }
    }

    private boolean walletUnuse;

    @Override
    public void onGetPayWalletEnoughResult(PayWalletEnoughResult result) {//钱包是否可用
        PayWalletEnoughResult.DataBean data = result.getData();
        // If data is null nothing changes: walletUnuse keeps its last value and the price labels
        // stay as they were.
        if (data != null) {
            // Only status "1" makes the wallet usable; any other value, null included, blocks it.
            // The amount fields are filled in either way.
            if (!"1".equals(data.getStatus())) {//不可用
                setWalletUnuse();
            } else {
                walletUnuse = false;
            }
            payAmount = data.getRealAmount();
            tv_pay.setText("确认支付 ￥" + data.getRealAmount());
            pay_money.setText(data.getRealAmount() + "");
        }
    }

    private void setWalletUnuse() {
        walletUnuse = true;
    }

    @Override
    public void onGetPayWalletError(Throwable throwable) {
        // A failed check blocks the wallet, so pay shows the low-balance message instead of moving
        // on to checkPass.
        setWalletUnuse();
        throwable.printStackTrace();
    }

    @Override
    public void onGetAliOrderResult(AliPayOrderResult result) {
        String data = result.getData();
        // A null data string means no Alipay call, and nothing is shown to the user.
        if (data != null) {
            payUtils.aliPay(data);
        }
    }

    @Override
    public void onGetAliOrderError(Throwable throwable) {

    }

    @Override
    public void onGetWxOrderResult(WXPayOrderResult result) {
        WXPayOrderResult.DataBean data = result.getData();
        if (data != null) {
            Constans.WXPAY_TITLE = "支付结果";
            String appid = data.getAppid();
            IWXAPI api = WXAPIFactory.createWXAPI(this, appid);
            // Every PayReq field is copied from the server's answer, including appId, which also
            // creates the IWXAPI instance above.
            PayReq req = new PayReq();
            req.packageValue = data.getPackageX();
            req.appId = appid;
            req.sign = data.getSign();
            req.prepayId = data.getPrepayid();
            req.partnerId = data.getPartnerid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            api.sendReq(req);
            // The detail refresh is published as soon as the request is sent, before WeChat
            // reports any outcome.
            Databus.getInstance().publishPo("key_refresh_detail_user", new MessageEvent("key_refresh_detail_user", 1));
        }
    }

    @Override
    public void onGetWxOrderError(Throwable throwable) {

    }


    @Override
    public void onWalletError(Throwable throwable) {

    }

    @Override
    public void onWalletResult(WalletResult t) {//钱包情况
        WalletResult.DataBean data = t.getData();
        if (data != null) {
            int payPwdStatus = t.getData().getPayPwdStatus();
            // For payPwdStatus 0 the next screen's menu color, menu text and title are set through
            // the base fields before ActivityPhoneVerify starts.
            if (payPwdStatus == 0) {
                showMessage("您未设置支付密码，请前往设置");
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);//设置下一页的菜单色
                nextActiivtyMenuText = "确认";
                nextActivityTitle = "验证手机";
                startActivity(new Intent(this, ActivityPhoneVerify.class));
            } else {
                InputPassDialog inputPassDialog = new InputPassDialog(this, new InputPasView.OnDataSlectedListener() {
                    @Override
                    public void onDataSlelcted(String string) {//输入密码后
                        // An empty entry sends nothing; otherwise payWallet gets the password, the
                        // stored user id and this order.
                        if (!TextUtils.isEmpty(string)) {
                            mPresenter.payWallet(string, SharedPreferencesTool.getString("key_user_userid", ""), orderId);
                        }
                    }
                });
                // The dialog shows payAmount from the last wallet check, e.g. "￥ 25.5" for an
                // amount of 25.5.
                inputPassDialog.setSUbTItle("￥ " + payAmount);//弹出带输入框的对话框
                inputPassDialog.showDialog();
            }
        }
    }

    /**
     * Mirrors onPaySuccess: refreshes the detail and the list, opens the result page with code 0
     * and closes this screen.
     */
    @Override
    public void onBalancePayResult(SimpleResult t) {
        clearParams();
        Databus.getInstance().publishPo("key_refresh_detail_user", new MessageEvent("key_refresh_detail_user", 1));//刷新订单详情
        resultCode = 0;
        toPayResult("支付成功", 0);
        Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 4));//刷新订单列表
        finish();
    }


    @Override
    public void onBalancePayError(Throwable t) {
        // Like onPayError, this leaves the screen open; the result page receives -1, passes the
        // text to showMessage and closes.
        resultCode = -1;
        toPayResult("支付失败", resultCode);
    }

    /**
     * The result code chooses how the result page behaves: 0 shows the text on that page, while
     * any other code has the text shown through showMessage as the page closes at once.
     * nextActivityTitle is set for that page just before it starts.
     */
    private void toPayResult(String result, int resultCode) {
        clearParams();
        nextActivityTitle = "支付结果";
        startActivity(new Intent(this, ActivityPayResult.class).
                putExtra("result", result).
                putExtra("resultCode", resultCode));
    }
}
