/*
 * Posts the params as JSON to the sysStudent setStudent endpoint and emits the server's
 * SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ChildInfoModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(ChildeInfoService.class).updateChildeInfo(parseBody(params));
    }

    /**
     * ChildeInfoService is built through Retrofit.create, so the retrofit instance must have a
     * converter able to produce SimpleResult.
     */
    interface ChildeInfoService {
        @POST("/edu-api/sysStudent/setStudent")
        Observable<SimpleResult> updateChildeInfo(@Body RequestBody body);
    }
}
