/*
 * Posts the parameter map to /edu-api/orderLobby/refuseOrder and returns the reply as a
 * SimpleResult Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class RefuseForwardModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // The request has the same shape as in RefuseCancelOrderModel; only the service path under
        // orderLobby differs, so both take a map and yield a SimpleResult.
        return retrofit.create(RefuseForwardService.class).refuseForwardOrder(parseBody(params));

    }

    interface RefuseForwardService{
        @POST("/edu-api/orderLobby/refuseOrder")
        Observable<SimpleResult> refuseForwardOrder(@Body RequestBody body);
    }
}
