/*
 * Posts the parameter map to /edu-api/myComplaint/setSuggest and returns the server's SimpleResult
 * reply through an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SubmitSuggestModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Uses the same myComplaint path prefix as SetComplaintModel; only the final segment
        // differs.
        return retrofit.create(SuggestService.class).submitSuggest(parseBody(params));
    }

    interface SuggestService{
        @POST("/edu-api/myComplaint/setSuggest")
        Observable<SimpleResult> submitSuggest(@Body RequestBody body);
    }
}
