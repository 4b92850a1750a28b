/*
 * Sends parseBody(data) as a POST to /edu-api/orderLobby/getWorkStatus and returns the reply as an
 * Observable of SimpleResultWithDataString.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataString;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetWorkStatusModel  extends BaseModel<SimpleResultWithDataString> {


    /**
     * Retrofit's Observable sends nothing until it is subscribed, so only the subscriber in
     * BaseModel or elsewhere starts the request.
     */
    @Override
    protected Observable<SimpleResultWithDataString> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(GetWorkStatusService.class).getStautsu(parseBody(data));
    }

    interface GetWorkStatusService{

        @POST("/edu-api/orderLobby/getWorkStatus")
        Observable<SimpleResultWithDataString> getStautsu(@Body RequestBody body);

    }
}
