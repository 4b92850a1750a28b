/*
 * Posts the params as JSON to the login bindingPhone endpoint and emits the reply as a
 * ThirdLoginResult rather than a SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class BinPhoneModel extends BaseModel<ThirdLoginResult> {

    @Override
    protected Observable<ThirdLoginResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(BinPhoneService.class).binPhone(parseBody(params));
    }

    /**
     * The leading slash in the path means it is resolved from the base URL's host root.
     */
    interface BinPhoneService {
        @POST("/edu-api/login/bindingPhone")
        Observable<ThirdLoginResult> binPhone(@Body RequestBody body);
    }
}
