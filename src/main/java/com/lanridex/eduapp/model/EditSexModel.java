/*
 * Posts the params as JSON to the userInfo setStudentSex endpoint and emits the server's
 * SimpleResult.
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
 * 设置用户性别
 */

public class EditSexModel extends BaseModel<SimpleResult> {


    /**
     * The result arrives on the Android main thread through the listener passed to
     * BaseModel.reuquest.
     */
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(EditSExService.class).upadteStuSex(parseBody(params));
    }


    interface EditSExService {
        @POST("/edu-api/userInfo/setStudentSex")
        Observable<SimpleResult> upadteStuSex(@Body RequestBody body);
    }
}
