/*
 * Posts the parameter map, turned into a RequestBody by parseBody, to /edu-api/pledge/wxPay and
 * yields the reply as a PledgeWxOrderResult Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.PledgeWxOrderResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PelegeWxModel extends BaseModel<PledgeWxOrderResult> {
    @Override
    protected Observable<PledgeWxOrderResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Nothing here checks the map or adds entries to it before parseBody sees it.
        return retrofit.create(WalletPelegeWxService.class).getWxOrder(parseBody(params));
    }

    interface WalletPelegeWxService{
        @POST("/edu-api/pledge/wxPay")
        Observable<PledgeWxOrderResult> getWxOrder(@Body RequestBody body);
    }
}
