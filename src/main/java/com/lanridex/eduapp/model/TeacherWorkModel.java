/*
 * Posts the start-work request to the order lobby and emits the reply. The reply is typed as
 * SimpleResultWithDataString rather than SimpleResult, so the converter must be able to build that
 * class from the response.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataString;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TeacherWorkModel extends BaseModel<SimpleResultWithDataString> {


	interface TeacherWorkService{
		@POST("/edu-api/orderLobby/startWork")
		Observable<SimpleResultWithDataString> startWork(@Body RequestBody requestBody);

	}

	@Override
	protected Observable<SimpleResultWithDataString> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(TeacherWorkService.class).startWork(parseBody(params));
	}

}
