/*
 * Posts the params as JSON to the perfect degreeInfo endpoint and emits the server's SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class DegreeInfoModel extends BaseModel<SimpleResult> {
    /**
     * No request is made here; the returned Observable runs only once BaseModel subscribes to it
     * on the IO scheduler.
     */
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(DegreeInfoService.class).doDegreeInfo(parseBody(params));
    }


    interface DegreeInfoService {
        @POST("/edu-api/perfect/degreeInfo")
        Observable<SimpleResult> doDegreeInfo(@Body RequestBody body);
    }
}
