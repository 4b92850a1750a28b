/*
 * Sends parseBody(data) as a POST to /edu-api/rankingList/getMyRanking and returns the reply to
 * BaseModel as an Observable of TeacherMyRakingResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.teacher.TeacherMyRakingResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class MyRakingModel extends BaseModel<TeacherMyRakingResult> {

    @Override
    protected Observable<TeacherMyRakingResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(MyRakingService.class).getRaking(parseBody(data));
    }

    /**
     * The leading slash makes the path start at the host root of the base URL.
     */
    interface  MyRakingService{
        @POST("/edu-api/rankingList/getMyRanking")
        Observable<TeacherMyRakingResult> getRaking(@Body RequestBody body);
    }
}
