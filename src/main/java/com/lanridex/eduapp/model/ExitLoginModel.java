/*
 * Posts the params as JSON to the sysUser exitLogin endpoint and emits the server's SimpleResult.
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
 * 用户退出登录
 */

public class ExitLoginModel extends BaseModel<SimpleResult> {
    /**
     * This only makes the request; the stored key_user_token that DefaultRetrofitWrapper attaches
     * is not cleared here.
     */
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(ExitLoginModelService.class).exitLogin(parseBody(params));
    }



    interface ExitLoginModelService {
        @POST("/edu-api/sysUser/exitLogin")
        Observable<SimpleResult> exitLogin(@Body RequestBody body);
    }
}
