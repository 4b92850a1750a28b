/*
 * Sends the map through parseBody as a POST to /edu-api/pay/payOrder and returns the reply to
 * BaseModel as an Observable of AliPayOrderResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.AliPayOrderResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetAliPayOrderModel extends BaseModel<AliPayOrderResult> {
    @Override
    protected Observable<AliPayOrderResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(GetPayorderService.class).getOrder(parseBody(data));
    }


    interface  GetPayorderService{
        @POST("/edu-api/pay/payOrder")
        Observable<AliPayOrderResult> getOrder(@Body RequestBody body);
    }
}
