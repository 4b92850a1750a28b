/*
 * Account settings screen that shows the user's phone and whether WeChat and Alipay are bound, and
 * lets the user bind them. On create it shows the cached phone, asks the presenter for the binding
 * status of the stored user id, and subscribes to WeChat login events. A WeChat bind sends an auth
 * request to the WeChat app, and the auth code comes back later as a Databus event. An Alipay bind
 * runs the Alipay auth on an IO thread and takes the code from its result. Both codes go to
 * binWechatAli, with type "2" for WeChat and "1" for Alipay. A successful bind fetches the status
 * again, which refreshes the labels and the status flags that block binding twice.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.UserTirdBinResult;
import com.lanridex.eduapp.construct.AccountConstruct;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 这里简单的实现了个账号管理
 */
public class ActivityAccount extends BaseNoDataActivity<AccountConstruct.AccountPresenter> implements AccountConstruct.AccountView {
    /**
     * Alipay auth code; written on the IO thread inside toAliAuth and read again on the main
     * thread.
     */
    private String code;
    private TextView tv_phone;
    private TextView tv_pass;

    private TextView bin_wechat_stauts;
    private TextView bin_ali_stauts;
    private LinearLayout ll_phone;
    private LinearLayout ll_wechat;
    private LinearLayout ll_ali;
    private ImageView iv_wechat;
    private ImageView iv_ali;
    /**
     * 1 means bound, and onClick then ignores taps on that row. Both flags stay 0 until the first
     * status response arrives, so binding can start before then.
     */
    private int aLiStatus;
    private int wxStatus;
    private String userId;

    @Override
    protected void initView() {
        tv_phone = findViewById(R.id.tv_phone);
        tv_pass = findViewById(R.id.tv_pass);
        bin_wechat_stauts = findViewById(R.id.bin_wechat_stauts);
        bin_ali_stauts = findViewById(R.id.bin_ali_stauts);
        ll_phone = findViewById(R.id.ll_phone);
        iv_ali = findViewById(R.id.iv_next_ali);
        iv_wechat = findViewById(R.id.iv_next_wechat);
        ll_phone.setOnClickListener(this);
        tv_pass.setOnClickListener(this);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_ali = findViewById(R.id.ll_ali);
        ll_ali.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the phone from the cache first; ongetUserBinStausSuccess replaces it if the server
        // returns a non-empty phone.
        String phone = SharedPreferencesTool.getString("key_user_phone", "");
        if (!TextUtils.isEmpty(phone)) {
            tv_phone.setText(phone);
        }
        userId = SharedPreferencesTool.getString("key_user_userid", "");
        mPresenter.getUserBinStatus(SharedPreferencesTool.getString("key_user_userid",""));
        registEvent();
    }


    private void registEvent() {
        // eventIntValue 0 means the string value holds an auth code. 1 and 2 mean it holds a
        // message to show. Any other value is ignored.
        Databus.getInstance().regist(MessageEvent.KEY_WXLOGIN_EVENT, this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent messageEvent) {
                int resultCode = messageEvent.eventIntValue;
                switch (resultCode) {
                    case 0:
                        String code = messageEvent.eventStringValue;
                        if (!TextUtils.isEmpty(code)) {
                            // Type "2" marks a WeChat bind; an empty code sends nothing.
                            mPresenter.binWechatAli(code, 2 + "", userId);
                        }
                        break;
                    case 1:
                    case 2:
                        String msg = messageEvent.eventStringValue;
                        showMessage(msg);
                        break;
                }
            }
        });
    }



    @Override
    protected int getChildResource() {
        return R.layout.activity_account;
    }

    @Override
    protected AccountConstruct.AccountPresenter createPresenter() {
        return new AccountConstruct.AccountPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:
                clearParams();
                nextActivityTitle = "修改手机号码";
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                nextActiivtyMenuText = "确认更改";
                startActivity(new Intent(this, ActivitySetPhone.class));
                break;
            case R.id.tv_pass:
                clearParams();
                nextActivityTitle = "验证手机";
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                nextActiivtyMenuText = "确认";
                startActivity(new Intent(this, ActivityPhoneVerify.class));
                break;
            case R.id.ll_wechat:
                if (wxStatus == 1) {
                    return;
                }
                toWxAuth();
                break;
            case R.id.ll_ali:
                if (aLiStatus == 1) {
                    return;
                }
                toAliAuth();
                break;
        }
    }

    /**
     * 跳转去支付宝授权
     */
    private void toAliAuth() {
        // Fixed authorization string passed unchanged to AuthTask.authV2.
        final String authInfo = "apiname=com.alipay.account.auth&app_id=YOUR_ALIPAY_APP_ID&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=YOUR_ALIPAY_PID&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=1592012498730&sign=YOUR_ALIPAY_SIGN";

        Observable.create(emitter -> {
            // 构造AuthTask对象
            AuthTask authTask = new AuthTask(ActivityAccount.this);
            // 调用授权接口，获取授权结果
            Map<String, String> result = authTask.authV2(authInfo, true);
            // The "result" entry is read as '&'-separated key=value pairs, and the text after '='
            // in the first pair containing "auth_code" is taken. For example,
            // "success=true&auth_code=ABC&user_id=1" gives "ABC".
            String resultStatus = result.get("result");
            if(resultStatus !=null){
                String[] res = resultStatus.split("&");
                if(res !=null) {
                    for (int i = 0; i < res.length; i++) {
                        if(res[i] !=null && res[i].contains("auth_code")){
                            String[] code = res[i].split("=");
                            if(code !=null && code.length>1){
                                ActivityAccount.this.code = code[1];
                            }
                            break;
                        }
                    }
                }
            }

            // This refers to the code field, since the String[] of the same name exists only
            // inside the loop. Nothing is emitted while the field is null.
            if(code !=null){
                emitter.onNext(code);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str->{
                    if(!TextUtils.isEmpty((String)str)){
                        this.code = (String)str;
                        if(!TextUtils.isEmpty(code)){
                           mPresenter.binWechatAli(code,1+"",userId);
                        }
                    }
                });
    }

    private void toWxAuth() {
        // Registers the app id before every attempt. No result comes back here; registEvent's
        // handler is where an auth code is used.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            showMessage("您的设备未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
        }
    }
    @Override
    public void ongetUserBinStausSuccess(UserTirdBinResult result) {
        // A null data object leaves every view and both flags as they were.
        UserTirdBinResult.DataBean data = result.getData();
        if(data !=null){
            aLiStatus = data.getALiStatus();
            wxStatus = data.getWxStatus();
            // Status 0 gives "未绑定", light gray text and a visible arrow. Any other value gives
            // "已绑定", darker text and a hidden arrow.
            bin_ali_stauts.setText(aLiStatus==0?"未绑定":"已绑定");
            bin_wechat_stauts.setText(wxStatus==0?"未绑定":"已绑定");
            iv_ali.setVisibility(aLiStatus==0?View.VISIBLE:View.GONE);
            iv_wechat.setVisibility(wxStatus==0?View.VISIBLE:View.GONE);
            bin_ali_stauts.setTextColor(aLiStatus==0?getResources().getColor(R.color.color_CCCCCC):getResources().getColor(R.color.color_999999));
            bin_wechat_stauts.setTextColor(wxStatus==0?getResources().getColor(R.color.color_CCCCCC):getResources().getColor(R.color.color_999999));

            String phone = data.getPhone();
            if(!TextUtils.isEmpty(phone)){
                tv_phone.setText(phone);
            }
        }

    }

    @Override
    public void ongetUserBinStausError(Throwable result) {

    }

    @Override
    public void onBinWechatAliSucc(SimpleResult result) {
        // Fetches the status again so that the labels and the wxStatus/aLiStatus checks in onClick
        // reflect the new binding.
        mPresenter.getUserBinStatus(userId);
    }

    @Override
    public void onBinWechatAliError(Throwable throwable) {

    }
}
