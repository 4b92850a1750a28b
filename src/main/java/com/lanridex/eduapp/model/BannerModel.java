/*
 * Fetches banner data: posts the params as a JSON body to the getBannerAll endpoint and emits a
 * BannerBean.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.BannerBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class BannerModel extends BaseModel<BannerBean> {

    @Override
    protected Observable<BannerBean> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(BannerService.class).fitchBanner(parseBody(params));
    }

    /**
     * Retrofit generates the implementation of this package-private interface at runtime from its
     * annotations.
     */
    interface BannerService {
        @POST("/edu-api/banner/getBannerAll")
        Observable<BannerBean> fitchBanner(@Body RequestBody body);
    }
}
