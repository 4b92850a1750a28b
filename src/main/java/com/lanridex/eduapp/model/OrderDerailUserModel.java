/*
 * Sends parseBody(data) as a POST to edu-api/userOrder/getOrder and returns the reply to BaseModel
 * as an Observable of OrderDetailUserResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.OrderDetailUserResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class OrderDerailUserModel extends BaseModel<OrderDetailUserResult> {


    @Override
    protected Observable<OrderDetailUserResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(OrderDetailService.class).queryOrderDetail(parseBody(data));
    }

    interface  OrderDetailService{
        /**
         * This path has no leading slash, so Retrofit resolves it against the base URL's own path
         * and not the host root.
         */
        @POST("edu-api/userOrder/getOrder")
         Observable<OrderDetailUserResult> queryOrderDetail(@Body RequestBody body);
    }
}
