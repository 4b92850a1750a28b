/*
 * Posts the params as JSON to the myTeacher setEmail endpoint and emits the server's SimpleResult.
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
 * 设置邮箱
 */

public class EditEmailModel extends BaseModel<SimpleResult> {
    /**
     * Quotes or backslashes inside a value such as an address are escaped by parseBody before
     * sending.
     */
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(SetEmailService.class).setEmail(parseBody(params));
    }


    interface SetEmailService {
        @POST("/edu-api/myTeacher/setEmail")
        Observable<SimpleResult> setEmail(@Body RequestBody body);
    }
}
