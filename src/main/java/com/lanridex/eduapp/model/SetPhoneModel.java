/*
 * Posts the parameter map to /edu-api/myTeacher/setPhone and hands back the reply, parsed as
 * SimpleResultWithDataObject, as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SetPhoneModel extends BaseModel<SimpleResultWithDataObject> {
    @Override
    protected Observable<SimpleResultWithDataObject> getResonseData(Retrofit retrofit, Map<String, Object> params) {

        // The caller's map is the whole payload; nothing is added or checked here before
        // parseBody.
        return retrofit.create(SetPhoneModelService.class).setPhone(parseBody(params));
    }

    interface SetPhoneModelService{
        @POST("/edu-api/myTeacher/setPhone")
        Observable<SimpleResultWithDataObject> setPhone(@Body RequestBody body);
    }
}
