/*
 * Sends parseBody(data) as a POST to /edu-api/userOrder/getTeaSubject and returns the reply to
 * BaseModel as an Observable of ForwardSubjectResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ForwardSubjectResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ForwardSubjectModel  extends BaseModel<ForwardSubjectResult> {

    @Override
    protected Observable<ForwardSubjectResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
       return  retrofit.create(ForwardSubjectService.class)
                .querySubject(parseBody(data));
    }

    /**
     * retrofit.create gives a new proxy for this interface on each getResonseData call. The parsed
     * map is the whole POST body.
     */
    interface ForwardSubjectService{
        @POST("/edu-api/userOrder/getTeaSubject")
         Observable<ForwardSubjectResult> querySubject(@Body RequestBody body);
    }
}
