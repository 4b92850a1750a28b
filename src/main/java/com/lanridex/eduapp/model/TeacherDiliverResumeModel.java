/*
 * Posts the caller's params to the order-lobby deliverOrder endpoint and emits a SimpleResult.
 * getResonseData converts the map through parseBody and hands it to a Retrofit-generated
 * DiliverRsumeService.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TeacherDiliverResumeModel extends BaseModel<SimpleResult>{


	interface DiliverRsumeService{
		@POST("/edu-api/orderLobby/deliverOrder")
		Observable<SimpleResult> diliverResult(@Body RequestBody requestBody);

	}

	@Override
	protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		// The service proxy is not kept in a field, so each call creates a new one from the
		// Retrofit that was passed in.
		return retrofit.create(DiliverRsumeService.class).diliverResult(parseBody(params));
	}

}
