/*
 * Submits an evaluation. The params become a request body through parseBody and are POSTed to
 * /edu-api/evaluate/setEvaluate, and the result arrives as a SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddEvaluateModel extends BaseModel<SimpleResult>{

    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // A new service proxy is created by Retrofit on each request.
        return retrofit.create(AddEvaluateService.class).setEvaluate(parseBody(params));
    }

    interface AddEvaluateService{
        @POST("/edu-api/evaluate/setEvaluate")
        Observable<SimpleResult> setEvaluate(@Body RequestBody body);
    }
}
