/*
 * Posts the caller's params as JSON to the pledge refundPledge endpoint; BaseModel delivers the
 * parsed SimpleResult to the listener.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 取回质押金
 */

public class BackPeledgeModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(BackPeledgeService.class).backPeledge(parseBody(params));
    }

    interface BackPeledgeService {
        /**
         * The leading slash makes this path resolve from the host root, so any path inside the
         * base URL is dropped.
         */
        @POST("/edu-api/pledge/refundPledge")
        Observable<SimpleResult> backPeledge(@Body RequestBody body);
    }
}
