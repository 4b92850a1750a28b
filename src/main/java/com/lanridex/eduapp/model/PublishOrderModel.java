/*
 * Posts the parameter map to /edu-api/userOrder/setOrder and returns the reply, parsed as
 * PublishOrderResult, as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.PublishOrderResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PublishOrderModel extends BaseModel<PublishOrderResult> {
    @Override
    protected Observable<PublishOrderResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {

        // The RequestBody and the service proxy are both built each time this method is called;
        // neither is kept in the model.
        return retrofit.create(PublishOrderService.class).publishOrder(parseBody(params));
    }

    interface PublishOrderService{
        @POST("/edu-api/userOrder/setOrder")
        Observable<PublishOrderResult> publishOrder(@Body RequestBody body);
    }
}
