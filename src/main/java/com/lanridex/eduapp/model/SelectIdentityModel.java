/*
 * Posts the parameter map to /edu-api/sysUser/setIdentity and returns the server's SimpleResult
 * reply as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SelectIdentityModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {

        // The map goes to parseBody unchanged, so any identity value must already be in it under
        // the key the server expects.
        return retrofit.create(IdentityService.class).selectIdentity(parseBody(params));
    }

    interface IdentityService{
        @POST("/edu-api/sysUser/setIdentity")
        Observable<SimpleResult> selectIdentity(@Body RequestBody body);
    }
}
