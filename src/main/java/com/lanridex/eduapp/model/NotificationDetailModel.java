/*
 * Sends parseBody(data) as a POST to /edu-api/sysMessage/getMyMsg and returns the reply to
 * BaseModel as an Observable of NotificationDetailResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.NotificationDetailResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class NotificationDetailModel extends BaseModel<NotificationDetailResult> {

    @Override
    protected Observable<NotificationDetailResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(NotificationDetailService.class).queryDetail(parseBody(data));
    }

    /**
     * It has one method, and the whole parsed map becomes its POST body.
     */
    interface NotificationDetailService{
        @POST("/edu-api/sysMessage/getMyMsg")
        Observable<NotificationDetailResult> queryDetail(@Body RequestBody body);
    }
}
