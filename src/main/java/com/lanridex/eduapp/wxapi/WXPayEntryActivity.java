/*
 * Shows the outcome of a WeChat payment and announces a successful one to the rest of the app. The
 * SDK client passes the incoming intent, from onCreate or onNewIntent, to onReq or onResp. onResp
 * reads the shared Constans.WXPAY_TITLE to tell a plain payment, a recharge and a deposit apart.
 * It then writes the matching success or failure text and, on success only, publishes the matching
 * Databus event, while the title bar shows that same shared title.
 */
package com.lanridex.eduapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.config.Constans;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

public class WXPayEntryActivity extends BaseNoDataActivity implements IWXAPIEventHandler {


    private static String TAG = "MicroMsg.WXEntryActivity";
    public static final int PAY_PAY = 1;
    public static final int PAY_CHARGE = 2;
    public static final int PAY_PELEDGE = 3;


    private IWXAPI iwxapi;
    private TextView tvpayResult;
    private ImageView ivLeft;
    private TextView tv_text_title;
    private int payType = PAY_PAY;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back arrow only closes the screen.
        ivLeft = findViewById(R.id.iv_back);
        tv_text_title = findViewById(R.id.tv_text_title);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The answer is handled once, when it arrives: here or in onNewIntent, not on every
        // start, which would publish the same payment again.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (tv_text_title != null) {
            // Refreshes the bar text from the shared title each time the screen starts.
            tv_text_title.setText(Constans.WXPAY_TITLE);
        }
    }

    @Override
    protected void initView() {
        // tvpayResult is bound here and written in onResp, so it must be bound before a response
        // is handled.
        tvpayResult = (TextView) findViewById(R.id.tv_payresult);

    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_payresult_wx;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // The request is cast to PayReq; its extData, when present, becomes the window title.
        PayReq payReq = (PayReq) baseReq;
        String extData = payReq.extData;
        if (!TextUtils.isEmpty(extData)) {
            setTitle(extData);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result;
        // The paying screen records which payment is under way in Constans.WXPAY_TITLE.
        payType = "充值结果".equals(Constans.WXPAY_TITLE) ? PAY_CHARGE
                : "押金充值结果".equals(Constans.WXPAY_TITLE) ? PAY_PELEDGE : PAY_PAY;
        // Any non-zero errCode counts as a failure and publishes nothing. For example, with the
        // title 充值结果 and errCode 0, the text is 充值成功 and KEY_CHARGE_EVENT is sent.
        if (baseResp.errCode != 0) {
            // payType chooses the wording and the event key.
            if (payType == PAY_PAY) {
                result = "支付失败";
            } else if (payType == PAY_CHARGE) {
                result = "充值失败";
            } else {
                result = "押金充值失败";
            }

        } else {
            if (payType == PAY_PAY) {
                result = "支付成功";
            } else if (payType == PAY_CHARGE) {
                result = "充值成功";
            } else {
                result = "押金充值成功";
            }
            // Only successful payments publish: the payment and recharge events carry 0, and the
            // deposit event carries 1.
            if (payType == PAY_PAY) {
                Databus.getInstance().publishPo(MessageEvent.KEY_PAY_EVENT, new MessageEvent(MessageEvent
                        .KEY_PAY_EVENT, 0));
            } else if (payType == PAY_CHARGE) {
                Databus.getInstance().publishPo(MessageEvent.KEY_CHARGE_EVENT, new MessageEvent(MessageEvent
                        .KEY_CHARGE_EVENT, 0));
            } else {
                Databus.getInstance().publishPo(MessageEvent.KEY_PELEDGE_EVENT, new MessageEvent(MessageEvent
                        .KEY_PELEDGE_EVENT, 1));
            }
        }
        // The title bar is set from the shared title, in black, unless that title is empty.
        if (!TextUtils.isEmpty(Constans.WXPAY_TITLE)) {
            setActivityTitle(Constans.WXPAY_TITLE, getResources().getColor(R.color.text_color_black));
        }
        tvpayResult.setText(result);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps the new intent as the current one, and it is handled right away
        // through the client created in onCreate.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);

    }

    @Override
    public void onClick(View v) {

    }
}
