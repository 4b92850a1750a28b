/*
 * Sends the request map, turned into a body by parseBody, as a POST to
 * /edu-api/userOrder/getTeaClass and returns the reply to BaseModel as an Observable of
 * ForwardGradMoneyResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ForwardGradMoneyResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ForwardClassModel  extends BaseModel<ForwardGradMoneyResult> {

    @Override
    protected Observable<ForwardGradMoneyResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(ForwardClassService.class)
                .queryClass(parseBody(data));
    }

    /**
     * Retrofit builds the implementation of this interface. The leading slash makes the path start
     * at the host root of the base URL.
     */
    interface  ForwardClassService{
        @POST("/edu-api/userOrder/getTeaClass")
        Observable<ForwardGradMoneyResult> queryClass(@Body RequestBody body);
    }
}
