/*
 * Sends parseBody(data) as a POST to /edu-api/sysUser/login and returns the reply to BaseModel as
 * an Observable of ThirdLoginResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class LoginModel extends BaseModel<ThirdLoginResult> {


    @Override
    protected Observable<ThirdLoginResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {

        // The map is turned into a body first, and then it is passed whole as the login POST body.
        RequestBody body = parseBody(data);

        return  retrofit.create(LoginSercice.class).login(body);
    }


    interface  LoginSercice{

        @POST("/edu-api/sysUser/login")
        Observable<ThirdLoginResult> login(@Body RequestBody body);
    }
}
