/*
 * Sends parseBody(data) as a POST to /edu-api/myResume/getMyResume and returns the reply to
 * BaseModel as an Observable of MineResumeResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.MineResumeResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class MineResumeModel extends BaseModel<MineResumeResult> {
    @Override
    protected Observable<MineResumeResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(MineResumeService.class).
                queryResume(parseBody(data));
    }

    /**
     * The leading slash makes the path start at the host root of the base URL.
     */
    interface MineResumeService{
        @POST("/edu-api/myResume/getMyResume")
        Observable<MineResumeResult> queryResume(@Body RequestBody body);
    }
}
