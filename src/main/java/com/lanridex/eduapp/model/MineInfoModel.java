/*
 * Sends parseBody(data) as a POST to /edu-api/userInfo/loginUserInfo and returns the reply to
 * BaseModel as an Observable of MineInfoResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.MineInfoResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class MineInfoModel extends BaseModel<MineInfoResult> {
    @Override
    protected Observable<MineInfoResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(MinInfoServce.class).queryMinInfo(parseBody(data));
    }

    /**
     * Retrofit implements this interface. The map from parseBody is the only content of the
     * request.
     */
    interface MinInfoServce{
        @POST("/edu-api/userInfo/loginUserInfo")
        Observable<MineInfoResult> queryMinInfo(@Body RequestBody body);
    }
}
