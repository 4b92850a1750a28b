/*
 * Posts the parameter map to /edu-api/myTeacher/setRelation and returns the server's SimpleResult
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

public class SetEmergencyRelationModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // The Java method name setEmergrncy plays no part in the request; the POST annotation sets
        // the path and parseBody builds the body.
        return retrofit.create(SetEmergencyRelationService.class).setEmergrncy(parseBody(params));
    }

    interface SetEmergencyRelationService{
        @POST("/edu-api/myTeacher/setRelation")
        Observable<SimpleResult> setEmergrncy(@Body RequestBody body);
    }
}
