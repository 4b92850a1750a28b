/*
 * Fetches the wallet bill list by posting the params as JSON to getWalletBillByType and emitting a
 * BillListResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.BillListResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取用户交易记录
 */

public class BillListModel extends BaseModel<BillListResult> {


    /**
     * Every filter the caller puts in params reaches the server as a JSON string value, because
     * parseBody stringifies all values.
     */
    @Override
    protected Observable<BillListResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(BillListService.class).getList(parseBody(params));
    }

    interface BillListService {
        @POST("/edu-api/myWallet/getWalletBillByType")
        Observable<BillListResult> getList(@Body RequestBody body);
    }



}
