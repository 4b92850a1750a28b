/*
 * Posts the parameter map to /edu-api/myComplaint/setComplain and returns the reply as a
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

public class SetComplaintModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(SetComplaintService.class).setOmplaint(parseBody(params));
    }

    interface SetComplaintService{
        /**
         * The path segment is setComplain and the Java method is setOmplaint. The names do not
         * need to match, because only the annotation decides the URL.
         */
        @POST("/edu-api/myComplaint/setComplain")
        Observable<SimpleResult> setOmplaint(@Body RequestBody body);
    }
}
