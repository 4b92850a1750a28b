/*
 * Posts the params as JSON to the sysOrder refundOrder endpoint and emits the server's
 * SimpleResult.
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
 * 取消订单
 */

public class CancelOrderModel extends BaseModel<SimpleResult> {


    /**
     * The body holds exactly the caller's params, stringified by parseBody; no order fields are
     * added here.
     */
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(CancelOrderService.class).cancelOrder(parseBody(params));
    }

    interface CancelOrderService {
        @POST("/edu-api/sysOrder/refundOrder")
        Observable<SimpleResult> cancelOrder(@Body RequestBody body);
    }
}
