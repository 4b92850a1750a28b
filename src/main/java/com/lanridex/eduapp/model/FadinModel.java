/*
 * Posts the params as JSON to the myWallet withdraw endpoint and emits the server's SimpleResult.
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
 * 提现
 */

public class FadinModel extends BaseModel<SimpleResult> {
    /**
     * An amount put in params is sent as a JSON string, so 12.5 becomes "12.5", because parseBody
     * stringifies every value.
     */
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(FadinSer.class).fadin(parseBody(params));
    }

    interface FadinSer{
        @POST("/edu-api/myWallet/withdraw")
        Observable<SimpleResult> fadin(@Body RequestBody body);
    }
}
