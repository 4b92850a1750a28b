/*
 * Sends parseBody(data) as a POST to /edu-api/sysMessage/getMsgByType and returns the reply to
 * BaseModel as an Observable of NotificationCategoryResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.NotificationCategoryResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class NotificationCategoryModel extends BaseModel<NotificationCategoryResult> {

    @Override
    protected Observable<NotificationCategoryResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(NotificationCategoryService.class).queryCategory(parseBody(data));
    }


    /**
     * Retrofit implements this interface. The leading slash makes the path start at the host root
     * of the base URL.
     */
    interface NotificationCategoryService{
        @POST("/edu-api/sysMessage/getMsgByType")
        Observable<NotificationCategoryResult> queryCategory(@Body RequestBody body);
    }
}
