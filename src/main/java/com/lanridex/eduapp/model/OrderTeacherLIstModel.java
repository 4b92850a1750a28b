/*
 * Sends parseBody(data) as a POST to /edu-api/userOrder/orderTeaCherPage and returns the reply to
 * BaseModel as an Observable of OrderTeacherListResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.OrderTeacherListResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class OrderTeacherLIstModel  extends BaseModel<OrderTeacherListResult> {

    @Override
    protected Observable<OrderTeacherListResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return  retrofit.create(OrderSelectTeacherService.class).selectTeacher(parseBody(data));
    }

    /**
     * This nested interface is a separate type from the one of the same name in
     * OrderSelectTeacherModel. It has its own path and its own result type.
     */
    interface OrderSelectTeacherService{

        @POST("/edu-api/userOrder/orderTeaCherPage")
        Observable<OrderTeacherListResult> selectTeacher(@Body RequestBody body);

    }
}
