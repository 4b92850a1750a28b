/*
 * Deletes an address. The params become a request body via parseBody and are POSTed to
 * /edu-api/sysAddress/deleteAddress, and the reply is read as a SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddressDeleteModel extends BaseModel<SimpleResult>{
    @Override
    protected Observable getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Retrofit creates the service implementation each time this is called.
        return retrofit.create(AddressDeleteService.class).deleteAddress(parseBody(params));
    }

    interface AddressDeleteService {
        @POST("/edu-api/sysAddress/deleteAddress")
        Observable<SimpleResult> deleteAddress(@Body RequestBody body);
    }
}
