/*
 * Posts the parameter map to /edu-api/userInfo/setUserHeadImg and returns the server's
 * SimpleResult as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SetUserHeadImgModel  extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // The body is the single RequestBody that parseBody builds from the map; the service is
        // not marked multipart.
        return retrofit.create(SerUserImgService.class).setUserHeadImg(parseBody(params));
    }

    interface SerUserImgService{
        @POST("/edu-api/userInfo/setUserHeadImg")
        Observable<SimpleResult> setUserHeadImg(@Body RequestBody body);
    }
}
