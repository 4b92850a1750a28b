/*
 * Posts the params as JSON to the userInfo aLPayOrWeChat endpoint and emits the SimpleResult
 * through BaseModel's listener flow.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 绑定微信和支付宝账号
 */

public class BinWechatAliModel extends BaseModel<SimpleResult> {
    /**
     * Which account gets bound depends only on what the caller puts in params; this class adds
     * nothing to the body.
     */
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(BinWechatAliService.class).binWechat(parseBody(params));
    }

    interface BinWechatAliService {
        @POST("/edu-api/userInfo/aLPayOrWeChat")
        Observable<SimpleResult> binWechat(@Body RequestBody body);
    }
}
