/*
 * Posts the parameter map as the body of a request to /edu-api/myResume/setCase and returns the
 * SimpleResult reply as an Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SetCaseModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(SetCaseService.class).setCase(parseBody(params));
    }

    interface SetCaseService{
        /**
         * The path is absolute from the host root, so it ignores any path part of the base URL.
         */
        @POST("/edu-api/myResume/setCase")
        Observable<SimpleResult> setCase(@Body RequestBody body);
    }
}
