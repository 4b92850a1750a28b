/*
 * Posts phone-verification params to the myTeacher verificationPhone endpoint and emits a
 * VerifyPhoneResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.VerifyPhoneResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class VerificationPhoneModel extends BaseModel<VerifyPhoneResult>{


	/**
	 * The interface has no access modifier, so it is package-private and only code in this package
	 * can pass it to Retrofit.create directly.
	 */
	interface  verificationPhoneService{
		@POST("/edu-api/myTeacher/verificationPhone")
		Observable<VerifyPhoneResult> verify(@Body RequestBody requestBody);

	}

	@Override
	protected Observable<VerifyPhoneResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(verificationPhoneService.class).verify(parseBody(params));
	}
}
