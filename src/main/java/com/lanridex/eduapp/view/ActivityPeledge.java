/*
 * Pledge screen built on the same presenter and layout as the deposit-charge screen, but with no
 * views bound and no click handling. Of the presenter callbacks, only a WeChat order result does
 * anything; every other success or error callback is ignored.
 */
package com.lanridex.eduapp.view;

import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.ConstructResult;
import com.lanridex.eduapp.bean.netresult.PeledAliOrderResult;
import com.lanridex.eduapp.bean.netresult.PledgeWxOrderResult;
import com.lanridex.eduapp.config.Constans;
import com.lanridex.eduapp.construct.PledgeConstruct;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

public class ActivityPeledge extends BaseNoDataActivity<PledgeConstruct.PledgePresenter>
implements PledgeConstruct.PledgeView{
    @Override
    protected void initView() {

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
    public void onClick(View v) {

    }

    /**
     * Returns early on null data. Otherwise it sets the shared result title, copies the server's
     * prepay fields onto a PayReq and hands the request to the WeChat SDK. The payment outcome
     * arrives later, not from sendReq.
     */
    @Override
    public void onPelegeWxResult(PledgeWxOrderResult result) {
        PledgeWxOrderResult.DataBean data = result.getData();
        if (data == null) return;
        Constans.WXPAY_TITLE = "押金充值结果";
        String appid = "YOUR_WECHAT_APP_ID";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, appid);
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

    @Override
    public void onPelegeWxError(Throwable result) {

    }

    @Override
    public void onPelegeAliResult(PeledAliOrderResult result) {

    }

    @Override
    public void onPelegeAliError(Throwable result) {

    }
    @Override
    public void onGetSuccss(ConstructResult t) {

    }

    @Override
    public void onGetError(Throwable throwable) {

    }
}
