/*
 * Fetches the myTeacher protocol content by posting the params as JSON and emitting a
 * ConstructResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ConstructResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ConstructModel extends BaseModel<ConstructResult> {
    /**
     * An empty params map is sent as the body {}; pass that rather than null, which
     * parseToJsonContent rejects.
     */
    @Override
    protected Observable<ConstructResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(ConstructService.class).getConstruct(parseBody(params));
    }

    interface ConstructService {
        @POST("/edu-api/myTeacher/protocol")
        Observable<ConstructResult> getConstruct(@Body RequestBody body);
    }
}
