/*
 * Triggers the sysUser sendSMS endpoint. parseBody turns the caller's params into the POST body,
 * and the returned Observable emits a SimpleResult once subscribed.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class VerifyModel extends BaseModel<SimpleResult>{


	interface VerifyService{
		@POST("/edu-api/sysUser/sendSMS")
		Observable<SimpleResult> deliverVerify(@Body RequestBody builder);
	}

	@Override
	protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(VerifyService.class).deliverVerify(parseBody(params));
	}

}
