/*
 * Posts the params as JSON to the pay balanceIsEnough endpoint and emits the server's answer as a
 * PayWalletEnoughResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.PayWalletEnoughResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 检查钱包余额是否足够
 */

public class CheckWalletEnoughModel extends BaseModel<PayWalletEnoughResult> {
    /**
     * The check itself happens on the server; this model only forwards params and returns the
     * parsed reply.
     */
    @Override
    protected Observable<PayWalletEnoughResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(CheckWalletEnoughService.class).checkEnough(parseBody(params));
    }

    interface CheckWalletEnoughService {
        @POST("/edu-api/pay/balanceIsEnough")
        Observable<PayWalletEnoughResult> checkEnough(@Body RequestBody body);
    }
}
