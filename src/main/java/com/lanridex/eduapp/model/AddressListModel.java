/*
 * Lists the user's addresses. The params become a request body through parseBody and are POSTed to
 * /edu-api/sysAddress/getMyAddressByUserId, and the reply is parsed into AddressResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.AddressResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddressListModel extends BaseModel<AddressResult> {
    @Override
    protected Observable getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Retrofit.create builds the service implementation on each call.
        return retrofit.create(AddressListService.class).queryAllAddress(parseBody(params));
    }

    interface AddressListService {
        @POST("/edu-api/sysAddress/getMyAddressByUserId")
        Observable<AddressResult> queryAllAddress(@Body RequestBody body);
    }
}
