/*
 * Posts a wallet charge request to the myWallet aLiPay endpoint and emits a WalletChargeAliResult.
 * The caller's params, converted by parseBody, are the only request data, and each call creates a
 * new service proxy from the supplied Retrofit.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.WalletChargeAliResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class WalletChargeAliModel extends BaseModel<WalletChargeAliResult>{


	interface WalletChargeService{
		@POST("/edu-api/myWallet/aLiPay")
		Observable<WalletChargeAliResult> walletCharege(@Body RequestBody requestBody);

	}

	@Override
	protected Observable<WalletChargeAliResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(WalletChargeService.class).walletCharege(parseBody(params));
	}
}
