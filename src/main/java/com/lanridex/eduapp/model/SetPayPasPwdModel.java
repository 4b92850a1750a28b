/*
 * Posts the parameter map to /edu-api/myTeacher/setPasPwd and returns the reply, parsed as
 * SimpleResultWithDataObject rather than SimpleResult, through an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SetPayPasPwdModel extends BaseModel<SimpleResultWithDataObject> {
    @Override
    protected Observable<SimpleResultWithDataObject> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // The token and appVersion headers go out only if the Retrofit passed in adds them, as the
        // one from ReplaceRetrofit does.
        return retrofit.create(SetPayPasPwdModelService.class).setPayPass(parseBody(params));
    }

    interface SetPayPasPwdModelService{
        @POST("/edu-api/myTeacher/setPasPwd")
        Observable<SimpleResultWithDataObject> setPayPass(@Body RequestBody body);
    }
}
