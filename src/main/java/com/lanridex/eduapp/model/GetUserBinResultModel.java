/*
 * Sends parseBody(data) as a POST to /edu-api/myTeacher/getLoginInfo and returns the reply to
 * BaseModel as an Observable of UserTirdBinResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.UserTirdBinResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetUserBinResultModel extends BaseModel<UserTirdBinResult> {

    @Override
    protected Observable<UserTirdBinResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {

        return retrofit.create(GetUserBinResultService.class).binPhone(parseBody(data));
    }

    interface  GetUserBinResultService{
    @POST("/edu-api/myTeacher/getLoginInfo")
    Observable<UserTirdBinResult> binPhone(@Body RequestBody body);
    }
}
