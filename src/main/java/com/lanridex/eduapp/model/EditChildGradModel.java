/*
 * Posts the params as JSON to the userInfo setStudentClass endpoint and emits the server's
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
 * 设置用户班级
 */

public class EditChildGradModel extends BaseModel<SimpleResult> {
    /**
     * A numeric class value placed in params is sent as a quoted string, since parseBody
     * stringifies every value.
     */
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(EditClassService.class).updateStuClass(parseBody(params));
    }

    interface EditClassService {
        @POST("/edu-api/userInfo/setStudentClass")
        Observable<SimpleResult> updateStuClass(@Body RequestBody body);
    }
}
