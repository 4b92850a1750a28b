/*
 * Posts the parameter map to /edu-api/sysFile/setSysFile and returns the reply, parsed as
 * SinglePictureResult, as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SinglePictureResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SingleFileModel extends BaseModel<SinglePictureResult> {


    @Override
    protected Observable<SinglePictureResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(SingleFileService.class).uploadFile(parseBody(params));
    }

    interface SingleFileService{
        @POST("/edu-api/sysFile/setSysFile")
        Observable<SinglePictureResult> uploadFile(@Body RequestBody body);
    }
}
