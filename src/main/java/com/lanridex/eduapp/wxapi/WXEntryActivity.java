/*
 * Receives responses from the WeChat SDK, turns a login authorization into a result code and
 * message, publishes them on Databus and closes. onCreate hands the launching intent to the SDK
 * client, which calls back onReq or onResp. If the SDK doesn't handle the intent, the activity
 * finishes at once.
 */
package com.lanridex.eduapp.wxapi;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.utils.Databus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    // 微信授权登录返回的类型
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (!iwxapi.handleIntent(getIntent(), this)) finish();

    }


    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // These defaults, -1 and an empty message, remain for a successful response that is not a
        // login and for any error code not listed below.
        int result = -1;
        String resultMsg = "";
        int type = baseResp.getType();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On success, only a login response carries the authorization code; it becomes the
                // event text, with result 0.
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    //拿到了微信返回的code
                    resultMsg = ((SendAuth.Resp) baseResp).code;
                    result = 0;
                    // 微信登录成功
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    result = 2;
                    resultMsg = "您取消了微信登录授权";
                    //微信登录被取消
                } else {
                    // A cancelled response that is not a login shows a toast, but the login event
                    // below is still published, with -1.
                    Toast.makeText(MainApplication.getApp(), "分享被取消", Toast.LENGTH_SHORT).show();
                }

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // A denied authorization gives result 1 whatever the response type.
                result = 1;

                resultMsg = "您拒绝了微信登录授权";
                //用户拒绝授权
                break;
            default:
                result = -1;

                break;
        }

        //微信登录事件
        MessageEvent messageEvent = new MessageEvent(MessageEvent.KEY_WXLOGIN_EVENT, result);
        // Every response, login or not, ends here: the event carries 0 for success, 1 for denied,
        // 2 for cancelled or -1 otherwise, with the code or message as its string value.
        messageEvent.eventStringValue = resultMsg;
        Databus.getInstance().publishPo(MessageEvent.KEY_WXLOGIN_EVENT, messageEvent);
        finish();
    }
}
