/*
 * Saves the resume's advantage text. The params become a parseBody request body POSTed to
 * /edu-api/myResume/setAdvantage, and a SimpleResult is emitted.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddSuperioreModel extends BaseModel<SimpleResult>{

    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // The service proxy is rebuilt through Retrofit.create on every request.
        return retrofit.create(AddSuperiorService.class).addSuperior(parseBody(params));
    }

    interface AddSuperiorService{
        @POST("/edu-api/myResume/setAdvantage")
        Observable<SimpleResult> addSuperior(@Body RequestBody body);
    }
}
