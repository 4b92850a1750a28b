/*
 * Posts the parameter map to /edu-api/orderLobby/consentOrder and returns the server's
 * SimpleResult as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

//教师转发才同意
public class TeacherAgreeForwardModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // This is the counterpart of RefuseForwardModel: both post under orderLobby, this one to
        // consentOrder and the other to refuseOrder.
        return retrofit.create(AgreeForwService.class).consentOrder(parseBody(params));
    }

    interface AgreeForwService{
        @POST("/edu-api/orderLobby/consentOrder")
        Observable<SimpleResult> consentOrder(@Body RequestBody body);
    }
}
