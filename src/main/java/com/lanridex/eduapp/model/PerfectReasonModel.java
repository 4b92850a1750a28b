/*
 * Posts the parameter map to /edu-api/perfect/getCause and returns the reply, parsed as
 * SimpleResultWithDataString rather than SimpleResult, wrapped in an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataString;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PerfectReasonModel extends BaseModel<SimpleResultWithDataString> {


    @Override
    protected Observable<SimpleResultWithDataString> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Follows the same two steps as the sibling models: parseBody turns the map into a
        // RequestBody, then a single call goes through a newly created service proxy.
        return retrofit.create(PerfectReasonService.class).getReason(parseBody(params));
    }

    interface PerfectReasonService{
        @POST("/edu-api/perfect/getCause")
        Observable<SimpleResultWithDataString> getReason(@Body RequestBody body);
    }
}
