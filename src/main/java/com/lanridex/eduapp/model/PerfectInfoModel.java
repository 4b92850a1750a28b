/*
 * Submits the parameter map as a POST body to /edu-api/perfect/perfectInfo and returns the
 * server's SimpleResult reply as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PerfectInfoModel extends BaseModel<SimpleResult> {


    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Retrofit.create runs on every call to this method, building a fresh proxy for
        // PerfectInfoService each time.
        return retrofit.create(PerfectInfoService.class).perfectInfo(parseBody(params));
    }

    interface PerfectInfoService{
        @POST("/edu-api/perfect/perfectInfo")
        Observable<SimpleResult> perfectInfo(@Body RequestBody body);
    }
}
