/*
 * Fetches one address. The params become a parseBody request body POSTed to
 * /edu-api/sysAddress/getAddressById, and the reply is parsed into AddressDetail.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.AddressDetail;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddressDetailModel extends BaseModel<AddressDetail> {
    @Override
    protected Observable<AddressDetail> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // A fresh Retrofit proxy for the service interface is built per call.
        return retrofit.create(AddressDetailService.class).queryAddressDetail(parseBody(params));
    }

    interface AddressDetailService {
        @POST("/edu-api/sysAddress/getAddressById")
        Observable<AddressDetail> queryAddressDetail(@Body RequestBody body);
    }
}
