/*
 * Sends parseBody(data) as a POST to /edu-api/perfect/getIdCard and returns the reply to BaseModel
 * as an Observable of IdcardResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.IdcardResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class IdcardModel extends BaseModel<IdcardResult> {
    @Override
    protected Observable<IdcardResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {

        return retrofit.create(IdcardService.class).queryIdCardInfo(parseBody(data));
    }

    /**
     * Retrofit implements this interface. The parsed map is sent as the only request body.
     */
    interface  IdcardService{
        @POST("/edu-api/perfect/getIdCard")
        Observable<IdcardResult> queryIdCardInfo(@Body RequestBody body);
    }

}
