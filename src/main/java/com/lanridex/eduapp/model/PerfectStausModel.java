/*
 * Posts the parameter map to /edu-api/perfect/getPerfectStatus and exposes the reply through an
 * RxJava Observable. The reply is parsed as the PerfectStatusResult type from the teacher result
 * package.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.teacher.PerfectStatusResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PerfectStausModel extends BaseModel<PerfectStatusResult> {
    @Override
    protected Observable<PerfectStatusResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(PerfectStausService.class).getPerfectStatus(parseBody(params));
    }

    /**
     * Retrofit needs a Java interface here; the method's Observable return type tells the call
     * adapter what kind of stream to produce.
     */
    interface PerfectStausService{
        @POST("/edu-api/perfect/getPerfectStatus")
        Observable<PerfectStatusResult> getPerfectStatus(@Body RequestBody body);
    }
}
