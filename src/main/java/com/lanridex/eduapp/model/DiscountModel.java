/*
 * Fetches discount data by posting the params as JSON to getDiscounts and emitting a DisCountBean.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.DisCountBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class DiscountModel extends BaseModel<DisCountBean> {
    /**
     * Failures of this call, including non-2xx HTTP replies raised by the RxJava2 adapter, reach
     * the listener's onError.
     */
    @Override
    protected Observable<DisCountBean> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(DiscountService.class).queryDiscount(parseBody(params));
    }

    interface DiscountService {
        @POST("/edu-api/discounts/getDiscounts")
        Observable<DisCountBean> queryDiscount(@Body RequestBody body);
    }
}
