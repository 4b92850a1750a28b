/*
 * Sends parseBody(data) as a POST to /edu-api/userOrder/setChooseTeaCher and returns the reply to
 * BaseModel as an Observable of SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class OrderSelectTeacherModel  extends BaseModel<SimpleResult> {

    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return  retrofit.create(OrderSelectTeacherService.class).selectTeacher(parseBody(data));
    }

    /**
     * The leading slash makes the path start at the host root of the base URL.
     */
    interface OrderSelectTeacherService{

        @POST("/edu-api/userOrder/setChooseTeaCher")
        Observable<SimpleResult> selectTeacher(@Body RequestBody body);

    }
}
