/*
 * Posts the parameter map as a request body to /edu-api/pledge/aLiPay and returns the reply,
 * parsed as PeledAliOrderResult, through an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.PeledAliOrderResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PeledAliOrderModel extends BaseModel<PeledAliOrderResult> {
    @Override
    protected Observable<PeledAliOrderResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(PeledAliOrderService.class).getAliOrder(parseBody(params));
    }

    interface PeledAliOrderService{
        /**
         * The leading slash resolves the path from the host root, so any path segment on the
         * Retrofit base URL is dropped.
         */
        @POST("/edu-api/pledge/aLiPay")
        Observable<PeledAliOrderResult> getAliOrder(@Body RequestBody body);
    }
}
