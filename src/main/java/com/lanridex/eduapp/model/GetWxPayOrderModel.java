/*
 * Sends parseBody(data) as a POST to /edu-api/pay/getWePayOrder and returns the reply to BaseModel
 * as an Observable of WXPayOrderResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.WXPayOrderResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetWxPayOrderModel extends BaseModel<WXPayOrderResult> {

    @Override
    protected Observable<WXPayOrderResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(GetWXPayOrderService.class).getWXPayOrder(parseBody(data));
    }

    /**
     * It has one method, and the whole parsed map becomes its request body.
     */
    interface GetWXPayOrderService{

        @POST("/edu-api/pay/getWePayOrder")
        Observable<WXPayOrderResult> getWXPayOrder(@Body RequestBody body);
    }
}
