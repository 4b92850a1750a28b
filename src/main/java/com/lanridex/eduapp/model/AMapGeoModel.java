/*
 * Geocodes an address. The appKey, city and address entries of params, plus a fixed "s" value,
 * become query parameters of a GET to /geo, and the body comes back as a plain String.
 */
package com.lanridex.eduapp.model;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class AMapGeoModel extends BaseModel<String> {
    @Override
    protected Observable<String> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> paramsN = new HashMap<>();
        paramsN.put("s", "rsv3");
        // Each value is cast to String, so a non-String entry throws ClassCastException, while a
        // missing one is put as null.
        String appkey = (String) params.get("appKey");
        paramsN.put("key", appkey);
        String city = (String) params.get("city");
        paramsN.put("city", city);
        String address = (String) params.get("address");
        paramsN.put("address", address);
        return retrofit.create(AmapService.class).queryLatByName(paramsN);
    }

    interface AmapService{
        @GET("/geo")
        Observable<String> queryLatByName(@QueryMap Map<String, String> params);
    }
}
