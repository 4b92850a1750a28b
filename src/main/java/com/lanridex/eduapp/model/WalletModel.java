/*
 * Reads wallet data. The params map becomes the POST body through parseBody, the getMyWallet
 * endpoint is called through a Retrofit proxy, and the reply is emitted as a WalletResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.WalletResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class WalletModel extends BaseModel<WalletResult>{

	interface WalletService{
		@POST("/edu-api/myWallet/getMyWallet")
		Observable<WalletResult> queryWallet(@Body RequestBody requestBody);

	}


	@Override
	protected Observable<WalletResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(WalletService.class).queryWallet(parseBody(params));
	}
}
