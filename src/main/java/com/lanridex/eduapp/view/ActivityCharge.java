/*
 * Lets the user pick a top-up amount, either one of four preset toggles or a typed amount, and a
 * pay method (Alipay or WeChat), then asks the presenter for a server order. The presenter calls
 * back into onWalletChargeAliResult or onWalletChargeWxResult, which hand the order to PayUtils or
 * the WeChat SDK. selectMoney holds the chosen preset, or 0 to mean "use the text field", which
 * fillOtherMoney parses only when the charge button is pressed. Alipay outcomes come back through
 * the PayUtils listener, which opens ActivityPayResult. Any KEY_CHARGE_EVENT posted on Databus
 * closes the page.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.lanridex.eduapp.bean.netresult.WalletChargeAliResult;
import com.lanridex.eduapp.bean.netresult.WalletChargeWxOrderResult;
import com.lanridex.eduapp.config.Constans;
import com.lanridex.eduapp.construct.WalletChargeConstruct;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.PayUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCharge extends BaseNoDataActivity<WalletChargeConstruct.WalletChargePresenter> implements WalletChargeConstruct.WalletChargeView {


    /**
     * The list built in initView keeps these in the order 200, 100, 50, 20, so setMoney indices 0
     * to 3 map to those amounts.
     */
    private ToggleButton tb200, tb100, tb50, tb20;
    private List<ToggleButton> list;
    /**
     * Amount in yuan sent with the order. It starts at the 200 preset, and the value 0 is a marker
     * meaning the typed amount must be parsed by fillOtherMoney.
     */
    private double selectMoney = 200;
    /**
     * 0 selects Alipay and 1 selects WeChat; onClick sets no other value, so Alipay is the
     * default.
     */
    private int payWay = 0;
    private EditText tv_other_money;

    private TextView tv_payway_title;
    private RelativeLayout rl_payway_ali;
    private ImageView icon_payali;
    private TextView tv_alipay;
    private ToggleButton selector_alipay;
    private RelativeLayout rl_payway_wx;
    private ImageView icon_wx;
    private TextView tv_wx;
    private ToggleButton selector_wx;
    private TextView tv_charge_now;
    private PayUtils payutils;

    @Override
    protected void initView() {
        tb200 = (ToggleButton) findViewById(R.id.tb200);
        tb100 = (ToggleButton) findViewById(R.id.tb100);
        tb50 = (ToggleButton) findViewById(R.id.tb50);
        tb20 = (ToggleButton) findViewById(R.id.tb20);
        tv_other_money = (EditText) findViewById(R.id.tv_other_money);
        tv_payway_title = (TextView) findViewById(R.id.tv_payway_title);
        rl_payway_ali = (RelativeLayout) findViewById(R.id.rl_payway_ali);
        icon_payali = (ImageView) findViewById(R.id.icon_payali);
        tv_alipay = (TextView) findViewById(R.id.tv_alipay);
        selector_alipay = (ToggleButton) findViewById(R.id.selector_alipay);
        rl_payway_wx = (RelativeLayout) findViewById(R.id.rl_payway_wx);
        icon_wx = (ImageView) findViewById(R.id.icon_wx);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        selector_wx = (ToggleButton) findViewById(R.id.selector_wx);
        tv_charge_now = (TextView) findViewById(R.id.tv_charge_now);

        // The insertion order here fixes the index-to-amount mapping that onClick and the text
        // watcher pass to setMoney.
        list = new ArrayList<>();
        list.add(tb200);
        list.add(tb100);
        list.add(tb50);
        list.add(tb20);
        tb200.setOnClickListener(this);
        tb100.setOnClickListener(this);
        tb50.setOnClickListener(this);
        tb20.setOnClickListener(this);
        rl_payway_ali.setOnClickListener(this);
        rl_payway_wx.setOnClickListener(this);
        tv_other_money.setOnClickListener(this);
        tv_charge_now.setOnClickListener(this);
        tv_other_money.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On success the result page opens and this page finishes; on error the result page opens
        // but this page stays on the back stack, so the user can return and retry.
        payutils = new PayUtils(this, new PayUtils.PayListener() {
            int resultCode = -1;

            @Override
            public void onPaySuccess() {
                resultCode = 0;
                toPayResult("充值成功", 0);
                finish();
            }

            @Override
            public void onPayError(String stateCode, String errorMsg) {
                resultCode = -1;
                String content;
                // State code "6001" (Alipay cancel) is shown as a cancelled charge; every other
                // code is shown as a failure. Both report resultCode -1.
                if ("6001".equals(stateCode)) {
                    content = "充值已取消";
                } else {
                    content = "充值失败";
                }
                toPayResult(content, resultCode);
            }
        });
        // The event's content is ignored: any event under this key simply closes the charge page.
        Databus.getInstance().regist(MessageEvent.KEY_CHARGE_EVENT, this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent messageEvent) {
                //关闭充值页面
                finish();
            }
        });
    }

    private void toPayResult(String result, int resultCode) {
        // clearParams runs before nextActivityTitle is assigned, so the title set here is the one
        // in place when startActivity runs.
        clearParams();
        nextActivityTitle = "充值结果";
        startActivity(new Intent(this, ActivityPayResult.class).putExtra("result", result).putExtra("resultCode", resultCode));
        return;
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_charge;
    }

    @Override
    protected WalletChargeConstruct.WalletChargePresenter createPresenter() {
        return new WalletChargeConstruct.WalletChargePresenter();
    }

    @Override
    public void onClick(View v) {
        // tv_other_money is registered for clicks but has no case here, so tapping the field does
        // nothing beyond focusing it.
        switch (v.getId()) {
            case R.id.rl_payway_ali:
                payWay = 0;
                selector_wx.setChecked(false);
                selector_alipay.setChecked(true);
                break;
            case R.id.rl_payway_wx:
                payWay = 1;
                selector_wx.setChecked(true);
                selector_alipay.setChecked(false);
                break;
            case R.id.tb200:
                // Tapping a preset does not clear the text field. For example, after typing 30 and
                // then tapping tb50, selectMoney becomes 50 and fillOtherMoney skips the field, so
                // 50 is charged.
                setMoney(0);
                selectMoney = 200d;
                break;
            case R.id.tb100:
                setMoney(1);
                selectMoney = 100d;
                break;
            case R.id.tb50:
                setMoney(2);
                selectMoney = 50d;
                break;
            case R.id.tb20:
                setMoney(3);
                selectMoney = 20d;
                break;
            case R.id.tv_charge_now:
                // Only payWay 0 or 1 starts an order; either path first validates the amount.
                switch (payWay) {
                    case 0:
                        chargeAlipay();
                        break;
                    case 1:
                        chargeWechat();
                        break;
                    default:
                        break;
                }
        }
    }


    /**
     * 微信充值
     */
    private void chargeWechat() {
        if (!fillOtherMoney()) {
            return;
        }
        // The double is sent by string concatenation, so a preset of 200 is sent as "200.0" and a
        // typed 12.5 as "12.5". The user id falls back to an empty string when it is not stored.
        mPresenter.getWxChargeOrder(selectMoney + "", SharedPreferencesTool.getString("key_user_userid", ""));
    }

    /**
     * 支付宝充值
     */
    private void chargeAlipay() {
        if (!fillOtherMoney()) {
            return;
        }
        mPresenter.getAlipayChargeOrder(selectMoney + "", SharedPreferencesTool.getString("key_user_userid", ""));
    }

    /**
     * 读取输入框金额，金额无效时返回false
     */
    private boolean fillOtherMoney() {
        // Parsing only happens for the custom marker 0. For example, "0.005" parses but is
        // rejected as below 0.01, and "abc" is rejected through NumberFormatException. A parsed
        // value replaces the marker until the next edit resets it.
        if (selectMoney == 0) {
            String toString = tv_other_money.getText().toString();
            if (TextUtils.isEmpty(toString)) {
                showMessage("请输入金额");
                return false;
            } else {
                try {
                    selectMoney = Double.parseDouble(toString);
                    if (selectMoney < 0.01) {
                        showMessage("充值金额必须大于0.01元");
                        return false;
                    }
                } catch (NumberFormatException e) {
                    showMessage("请输入金额");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks only the toggle at pos and unchecks the rest; a pos outside 0 to 3, such as -1,
     * leaves every preset unchecked.
     */
    private void setMoney(int pos) {
        for (int i = 0; i < list.size(); i++) {
            if (pos == i) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Typing any character unchecks all presets and switches to the custom marker 0.
            // Clearing the field restores the 200 preset, so an emptied field never leaves
            // selectMoney at 0.
            if (charSequence != null && charSequence.length() > 0) {
                setMoney(-1);
                selectMoney = 0;
            } else {
                setMoney(0);
                selectMoney = 200;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    };

    @Override
    public void onWalletChargeAliResult(WalletChargeAliResult walletChargeAliResult) {
        String data = walletChargeAliResult.getData();
        // The server's order string goes straight to PayUtils; the outcome arrives through the
        // listener created in onCreate.
        payutils.aliPay(data);
    }

    @Override
    public void onWalletChargeWxResult(WalletChargeWxOrderResult walletChargeWxOrderResult) {
        final WalletChargeWxOrderResult.DataBean data = walletChargeWxOrderResult.getData();
        // A missing order body is ignored silently, with no message and no result page.
        if (data == null) {
            return;
        }
        // Unlike the Alipay path, no result page is started here; only this static title is set
        // before handing off to WeChat.
        Constans.WXPAY_TITLE = "充值结果";
        String appId = "YOUR_WECHAT_APP_ID";
        // The same app id is used to create the API and is placed in the request, so both carry
        // the same id.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, appId);
        PayReq payReq = new PayReq();
        // Every request field except appId is copied from the server's order response without
        // change.
        payReq.packageValue = data.getPackageX();
        payReq.appId = appId;
        payReq.sign = data.getSign();
        payReq.prepayId = data.getPrepayid();
        payReq.partnerId = data.getPartnerid();
        payReq.nonceStr = data.getNoncestr();
        payReq.timeStamp = data.getTimestamp();
        wxapi.sendReq(payReq);
    }

    @Override
    public void onWalletChargeAliError(Throwable throwable) {

    }

    @Override
    public void onWalletChargeWxError(Throwable throwable) {

    }
}
