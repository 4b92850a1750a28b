/*
 * Posts the parameter map to /edu-api/share/getMyShare and returns the reply, parsed as
 * ShareResult, through an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ShareResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ShareModel extends BaseModel<ShareResult> {
    @Override
    protected Observable<ShareResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(ShareService.class).getRequest(parseBody(params));
    }

    interface ShareService{
        /**
         * Although both names start with get, the call is a POST that carries the map as its body.
         */
        @POST("/edu-api/share/getMyShare")
        Observable<ShareResult> getRequest(@Body RequestBody body);
    }
}
