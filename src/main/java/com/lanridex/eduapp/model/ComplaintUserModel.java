/*
 * Fetches the user's complaint list by posting the params as JSON to getMyComplaintUser and
 * emitting a ComplaintResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ComplaintResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ComplaintUserModel extends BaseModel<ComplaintResult> {
    /**
     * Paging or filter values, if any, travel inside params, and each is sent as a quoted JSON
     * string.
     */
    @Override
    protected Observable<ComplaintResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(ComplaintService.class).queryComplaintList(parseBody(params));
    }

    interface ComplaintService {
        @POST("/edu-api/myComplaint/getMyComplaintUser")
        Observable<ComplaintResult> queryComplaintList(@Body RequestBody body);
    }
}
