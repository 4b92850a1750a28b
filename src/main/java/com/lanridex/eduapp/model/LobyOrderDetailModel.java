/*
 * Sends parseBody(data) as a POST to /edu-api/orderLobby/orderDetails and returns the reply to
 * BaseModel as an Observable of LobyOrderDetailResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.teacher.LobyOrderDetailResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class LobyOrderDetailModel  extends BaseModel<LobyOrderDetailResult> {


    @Override
    protected Observable<LobyOrderDetailResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(LobyOrderService.class).getResult(parseBody(data));
    }


    /**
     * The leading slash makes the path start at the base URL's host root. getResult takes the body
     * and nothing else.
     */
    interface  LobyOrderService{
        @POST("/edu-api/orderLobby/orderDetails")
        Observable<LobyOrderDetailResult> getResult(@Body RequestBody body);
    }
}
