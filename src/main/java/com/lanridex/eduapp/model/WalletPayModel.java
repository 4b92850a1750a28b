/*
 * Pays an order from the wallet balance through the balancePayOrder endpoint and emits the
 * server's SimpleResult. The order and any other fields must already be in the params map, since
 * nothing is added here.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class WalletPayModel extends BaseModel<SimpleResult>{


	interface WalletPayService{
		@POST("/edu-api/pay/balancePayOrder")
		Observable<SimpleResult> balancePay(@Body RequestBody requestBody);

	}



	@Override
	protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(WalletPayService.class).balancePay(parseBody(params));
	}

}
