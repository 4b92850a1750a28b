/*
 * Posts the parameter map to /edu-api/sysOrder/refuseOrder and returns the server's SimpleResult
 * as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class RefuseCancelOrderModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(RefuseCancelOrderService.class).refuseCancel(parseBody(params));
    }

    interface RefuseCancelOrderService{
        /**
         * RefuseForwardModel posts to a different path that ends in the same segment, refuseOrder,
         * under orderLobby; keep the two apart when editing either one.
         */
        @POST("/edu-api/sysOrder/refuseOrder")
        Observable<SimpleResult> refuseCancel(@Body RequestBody body);
    }
}
