/*
 * Sends a POST to /edu-api/rankingList/getChangShaArea and returns an Observable of AreaBean. The
 * request map is ignored and no body is sent.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.AreaBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class GetAreaModel extends BaseModel<AreaBean> {

    @Override
    protected Observable<AreaBean> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(GetArearService.class).getArea();
    }

    interface GetArearService{
        /**
         * The content type is fixed here because the method has no parameters that could set one.
         */
        @Headers("Content-Type:application/x-www-form-urlencoded")
        @POST("/edu-api/rankingList/getChangShaArea")
          Observable<AreaBean> getArea();
    }
}
