/*
 * Posts the params as JSON to the myTeacher setAccount endpoint and emits the server's
 * SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class EditNickModel extends BaseModel<SimpleResult> {
    /**
     * A value containing quotes, backslashes, newlines or tabs still yields valid JSON, because
     * parseBody escapes those characters.
     */
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(EditNickService.class).upadteUserNick(parseBody(params));
    }

    interface EditNickService {
        @POST("/edu-api/myTeacher/setAccount")
        Observable<SimpleResult> upadteUserNick(@Body RequestBody body);
    }
}
