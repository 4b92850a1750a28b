/*
 * Requests the wallet balance by posting the params as JSON to getWalletBalance and emitting the
 * parsed BalanceDetailResult for BaseModel to deliver.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.BalanceDetailResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取用户钱包余额
 */

public class BalanceDetailModel extends BaseModel<BalanceDetailResult> {
    /**
     * The given Retrofit needs an RxJava2 call adapter, because the service method returns an
     * Observable; without one Retrofit rejects the method.
     */
    @Override
    protected Observable<BalanceDetailResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(BalanceDetailService.class).getResult(parseBody(params));
    }


    interface BalanceDetailService {
        @POST("/edu-api/myWallet/getWalletBalance")
        Observable<BalanceDetailResult> getResult(@Body RequestBody body);
    }
}
