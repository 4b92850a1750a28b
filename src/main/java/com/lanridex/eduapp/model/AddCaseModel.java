/*
 * Adds a resume case. The params, turned into a request body by BaseModel.parseBody, are POSTed to
 * /edu-api/myResume/setCase, and the server's SimpleResult is emitted.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddCaseModel extends BaseModel<SimpleResult>{

    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Retrofit.create builds a fresh implementation of the interface on every call.
        return retrofit.create(AddcaseService.class).addCase(parseBody(params));
    }

    interface AddcaseService{
        @POST("/edu-api/myResume/setCase")
        Observable<SimpleResult> addCase(@Body RequestBody body);
    }
}
