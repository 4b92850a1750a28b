/*
 * Lets a user pay a deposit of 200.0 by Alipay or WeChat and reports the outcome. Tapping one of
 * two rows picks the method: it flips the paired toggle buttons and sets payWay. The confirm
 * button then asks the presenter for an order in that channel, and the presenter's callback hands
 * the order to the Alipay helper or to the WeChat SDK. Alipay outcomes come back through the
 * PayUtils listener, while a WeChat success arrives later as a Databus event registered in
 * onCreate. Both success paths open the pay-result screen and finish; when launched with from_type
 * 111 they also set RESULT_OK with has_opreate=1.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.Observer;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.ConstructResult;
import com.lanridex.eduapp.bean.netresult.PeledAliOrderResult;
import com.lanridex.eduapp.bean.netresult.PledgeWxOrderResult;
import com.lanridex.eduapp.config.Constans;
import com.lanridex.eduapp.construct.PledgeConstruct;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.PayUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

/**
 * @function: 缴纳押金
 */
public class ActivityPeledeCharge extends BaseNoDataActivity<PledgeConstruct.PledgePresenter>
        implements PledgeConstruct.PledgeView {
    /**
     * Value of the from_type extra that makes a successful payment also return RESULT_OK with
     * has_opreate=1 to the caller.
     */
    public static final int FROM_TYPE_TEACHER = 111;

    private TextView tv_money;
    private LinearLayout ll_payway_alipay;
    private LinearLayout ll_payway_wechat;
    private TextView tv_ensure;
    private ToggleButton tb_alipay;
    private ToggleButton tb_wx;
    private TextView tv_terminal;

    /**
     * Sent to the server as text: money + "" yields "200.0".
     */
    private final double money = 200.0;//押金默认200
    private int resultCode = -1;//0--支付成功  -1--支付失败

    /**
     * An int field defaults to 0, so tapping confirm before choosing a row pays with Alipay.
     */
    private int payWay;//0-支付宝  1-微信

    /**
     * Read once in onCreate from the from_type extra, and 0 when the extra is absent.
     */
    private int from_type;

    @Override
    protected void initView() {
        tv_money = (TextView) findViewById(R.id.tv_money);
        ll_payway_alipay = (LinearLayout) findViewById(R.id.ll_payway_alipay);
        ll_payway_wechat = (LinearLayout) findViewById(R.id.ll_payway_wechat);
        tv_ensure = (TextView) findViewById(R.id.tv_ensure);
        tb_alipay = (ToggleButton) findViewById(R.id.tb_alipay);
        tb_wx = (ToggleButton) findViewById(R.id.tb_wx);
        tv_terminal = (TextView) findViewById(R.id.tv_terminal);

        tv_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // All four clickable views route to onClick, which dispatches on the view id.
        ll_payway_wechat.setOnClickListener(this);
        ll_payway_alipay.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
        tv_terminal.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_pledge_teacher;
    }

    @Override
    protected PledgeConstruct.PledgePresenter createPresenter() {
        return new PledgeConstruct.PledgePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        from_type = getIntent().getIntExtra("from_type", 0);

        // Only an event whose eventIntValue is 1 counts as a completed WeChat payment. Any other
        // value is ignored and the screen stays open.
        Databus.getInstance().regist(MessageEvent.KEY_PELEDGE_EVENT, this,
                new Observer<MessageEvent>() {
                    @Override
                    public void onChanged(MessageEvent object) {
                        if (object.eventIntValue == 1) {
                            toPayResult("押金充值成功", resultCode);
                            if (from_type == FROM_TYPE_TEACHER) {
                                // This Intent only carries has_opreate=1 back through setResult;
                                // it is never started.
                                setResult(RESULT_OK, new Intent(ActivityPeledeCharge.this, ActivityWriteTeacherInfo.class)
                                        .putExtra("has_opreate", 1));
                            }
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_payway_alipay:
                tb_wx.setChecked(false);
                tb_alipay.setChecked(true);
                payWay = 0;
                break;
            case R.id.ll_payway_wechat:
                tb_wx.setChecked(true);
                tb_alipay.setChecked(false);
                payWay = 1;
                break;
            case R.id.tv_ensure:
                // Only the two row handlers assign payWay, to 0 or 1, so these two cases cover
                // every value it can take.
                switch (payWay) {
                    case 0:
                        payAli();
                        break;
                    case 1:
                        pawyWx();
                        break;
                }
                break;
            case R.id.tv_terminal:
                // Asks for the contract; onGetSuccss opens its URL.
                mPresenter.getConstruct();
                break;
        }
    }

    /**
     * 微信支付
     */
    private void pawyWx() {
        // The user id comes from SharedPreferences and is an empty string when none is stored. The
        // order reply arrives in onPelegeWxResult.
        mPresenter.plegeWxOrder(money + "", SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onGetSuccss(ConstructResult t) {
        // A null data block is dropped with no message. Otherwise the contract's pledge URL is
        // shown in ActivityConstructDetail.
        ConstructResult.DataBean data = t.getData();
        if (data != null) {
            nextActivityTitle = "押金合同";
            String url = data.getPledge();
            startActivity(new Intent(ActivityPeledeCharge.this, ActivityConstructDetail.class)
                    .putExtra("url_extra", url));
        }
    }

    @Override
    public void onGetError(Throwable throwable) {

    }


    /**
     * 支付宝支付
     */
    private void payAli() {
        // The order string comes back in onPelegeAliResult.
        mPresenter.plegeAliOrder(money + "", SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onPelegeWxResult(PledgeWxOrderResult result) {
        PledgeWxOrderResult.DataBean data = result.getData();
        // Without data nothing is sent to WeChat and the user gets no feedback.
        if (data != null) {
            // The title goes into a shared static before WeChat opens, because the payment outcome
            // is not returned by sendReq but arrives later through the Databus event.
            Constans.WXPAY_TITLE = "押金充值结果";
            String appid = "YOUR_WECHAT_APP_ID";
            IWXAPI msgApi = WXAPIFactory.createWXAPI(ActivityPeledeCharge.this, appid);
            PayReq request = new PayReq();
            request.packageValue = data.getPackageX();
            request.appId = appid;
            request.sign = data.getSign();
            request.prepayId = data.getPrepayid();
            request.partnerId = data.getPartnerid();
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            msgApi.sendReq(request);
        }
    }

    @Override
    public void onPelegeWxError(Throwable result) {

    }

    @Override
    public void onPelegeAliResult(PeledAliOrderResult result) {
        // The server's Alipay order string is passed unchanged to PayUtils.aliPay.
        String data = result.getData();
        PayUtils payUtils = new PayUtils(ActivityPeledeCharge.this,
                new PayUtils.PayListener() {
                    @Override
                    public void onPaySuccess() {
                        toPayResult("押金充值成功", 0);
                        // With from_type 111, the same Intent is both returned through setResult
                        // and started.
                        if (from_type == FROM_TYPE_TEACHER) {
                            Intent intent = new Intent(ActivityPeledeCharge.this, ActivityWriteTeacherInfo.class);
                            intent.putExtra("has_opreate", 1);
                            setResult(RESULT_OK, intent);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void onPayError(String code, String msg) {
                        String desc = "押金充值失败";
                        // Only "6001" (Alipay's cancel) gets the cancelled wording. Any other code,
                        // including null, shows the failure text.
                        if ("6001".equals(code)) {
                            desc = "押金充值已取消";
                        }
                        // Failure and cancel both pass -1 and, unlike success, leave this screen
                        // open.
                        toPayResult(desc, -1);
                    }
                });
        payUtils.aliPay(data);
    }

    @Override
    public void onPelegeAliError(Throwable result) {

    }

    /**
     * The resultCode parameter shadows the field of the same name; the value passed in is what
     * ActivityPayResult receives. clearParams runs first, so the title set here is the one in
     * place when startActivity runs.
     */
    private void toPayResult(String result, int resultCode) {
        clearParams();
        nextActivityTitle = "押金充值结果";
        startActivity(new Intent(ActivityPeledeCharge.this, ActivityPayResult.class)
                .putExtra("result", result).putExtra("resultCode", resultCode));
    }
}
