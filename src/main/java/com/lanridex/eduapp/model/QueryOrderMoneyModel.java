/*
 * Posts the parameter map to /edu-api/userOrder/orderMoney and returns the reply, parsed as
 * OrderPriceResult, through an RxJava Observable. No price logic runs on the client here.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.OrderPriceResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class QueryOrderMoneyModel extends BaseModel<OrderPriceResult> {
    @Override
    protected Observable<OrderPriceResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(QueryMoneyService.class).queryOrderMoney( parseBody(params));
    }


    /**
     * queryOrderMoney takes the whole body already built, so no per-field annotations limit which
     * keys are sent.
     */
    interface QueryMoneyService{
        @POST("/edu-api/userOrder/orderMoney")
        Observable<OrderPriceResult> queryOrderMoney(@Body RequestBody body);
    }
}
