/*
 * Fetches one complaint's details by posting the params as JSON to getComplaintDetails and
 * emitting a ComplaintDetailResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ComplaintDetailResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户投诉详情
 */

public class ComplaintDetailUserModel extends BaseModel<ComplaintDetailResult> {
    /**
     * The returned Observable is cold: Retrofit sends the request only when BaseModel.reuquest
     * subscribes to it.
     */
    @Override
    protected Observable<ComplaintDetailResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(ComplaintDetailService.class).getComplaintDetail(parseBody(params));
    }

    interface ComplaintDetailService {
        @POST("/edu-api/myComplaint/getComplaintDetails")
        Observable<ComplaintDetailResult> getComplaintDetail(@Body RequestBody body);
    }
}
