/*
 * Logs in through the Alipay third-party flow. The params become a parseBody request body POSTed
 * to /edu-api/login/aLiLogin, and the reply is read as ThirdLoginResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AliLoginModel extends BaseModel<ThirdLoginResult> {
    @Override
    protected Observable<ThirdLoginResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Retrofit.create makes a fresh proxy on each login request.
        return retrofit.create(AliLoginService.class).aliLogin(parseBody(params));
    }

    interface AliLoginService{
        @POST("/edu-api/login/aLiLogin")
        Observable<ThirdLoginResult> aliLogin(@Body RequestBody body);
    }
}
