/*
 * Posts a wallet charge to the myWallet wxPay endpoint and emits a WalletChargeWxOrderResult built
 * from the reply. parseBody turns the params map into the body, and the Retrofit passed in fixes
 * the base URL and converters.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.WalletChargeWxOrderResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class WalletChargeWxModel extends BaseModel<WalletChargeWxOrderResult>{


	interface WalletChargeWxOrderService{
		@POST("/edu-api/myWallet/wxPay")
		Observable<WalletChargeWxOrderResult> getWxOrder(@Body RequestBody requestBody);

	}


	@Override
	protected Observable<WalletChargeWxOrderResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(WalletChargeWxOrderService.class).getWxOrder(parseBody(params));
	}
}
