/*
 * Agrees to cancel an order. The params, as a request body from parseBody, are POSTed to
 * /edu-api/sysOrder/consentOrder, and the reply is a SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AgreeCancelOrderModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // The service implementation is rebuilt by Retrofit on every call.
        return retrofit.create(AgreeCancelOrderService.class).agree(parseBody(params));
    }

    interface AgreeCancelOrderService{
        @POST("/edu-api/sysOrder/consentOrder")
        Observable<SimpleResult> agree(@Body RequestBody body);
    }
}
