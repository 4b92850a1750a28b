/*
 * Posts the parameter map to /edu-api/myTeacher/getTeaUserArea and returns the reply, parsed as
 * TeacherAddress, through an Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.teacher.TeacherAddress;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * BaseModel, Map and Observable are used as raw types here, so callers cannot see the
 * TeacherAddress element type at compile time.
 */
public class TeacherAddressModel extends BaseModel {
    @Override
    protected Observable getResonseData(Retrofit retrofit, Map params) {
        return retrofit.create(TeaAddService.class).getTeacherAddress(parseBody(params));
    }

    interface TeaAddService{
        @POST("/edu-api/myTeacher/getTeaUserArea")
        Observable<TeacherAddress> getTeacherAddress(@Body RequestBody body);
    }
}
