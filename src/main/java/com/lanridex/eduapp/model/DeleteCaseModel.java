/*
 * Posts the params as JSON to the myResume delCase endpoint and emits the server's SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class DeleteCaseModel extends BaseModel<SimpleResult> {

    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(DeleteCaseSevice.class).deletCase(parseBody(params));
    }

    /**
     * Retrofit implements this interface; the POST path starts with a slash, so it replaces any
     * path in the base URL.
     */
    interface DeleteCaseSevice {
        @POST("/edu-api/myResume/delCase")
        Observable<SimpleResult> deletCase(@Body RequestBody body);
    }
}
