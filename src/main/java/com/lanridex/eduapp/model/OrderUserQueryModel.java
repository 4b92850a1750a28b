/*
 * Sends the caller's parameter map, turned into a RequestBody by the inherited parseBody, as a
 * POST to /edu-api/userOrder/getReleaseOrChoose. It hands back the reply, parsed as
 * OrderUserQueryResult, as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.OrderUserQueryResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class OrderUserQueryModel extends BaseModel<OrderUserQueryResult> {

    @Override
    protected Observable<OrderUserQueryResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Retrofit.create builds a new proxy for the service interface each time this method runs;
        // nothing is cached in the model.
        return retrofit.create(OrderUserQueryService.class).queryUserOrder(parseBody(params));
    }

    interface OrderUserQueryService{
        @POST("/edu-api/userOrder/getReleaseOrChoose")
        Observable<OrderUserQueryResult> queryUserOrder(@Body RequestBody body);
    }
}
