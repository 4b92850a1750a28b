/*
 * Fetches one transaction's details by posting the params as JSON to getDetailById and emitting a
 * BillDetailResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.BillDetailResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取用户交易详情
 */

public class BillDetailModel extends BaseModel<BillDetailResult> {

    @Override
    protected Observable<BillDetailResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(BillDetailService.class).queryDetail(parseBody(params));
    }

    /**
     * Retrofit builds a new proxy for this interface on every getResonseData call, since create is
     * invoked each time.
     */
    interface BillDetailService {
        @POST("/edu-api/myWallet/getDetailById")
        Observable<BillDetailResult> queryDetail(@Body RequestBody body);
    }
}
