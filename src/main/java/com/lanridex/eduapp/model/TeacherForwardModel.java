/*
 * Fetches the order lobby's appointment-order list and emits it as a HomeOrderListResult. The
 * caller's params map is the only input, and parseBody makes it the POST body.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.teacher.HomeOrderListResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TeacherForwardModel extends BaseModel<HomeOrderListResult>{


	/**
	 * The Observable's element type must be a class that the Retrofit converter can build from the
	 * response.
	 */
	interface TeacherForwardService{
		@POST("/edu-api/orderLobby/appointmentOrder")
		Observable<HomeOrderListResult> getForwardlIst(@Body RequestBody requestBody);

	}

	@Override
	protected Observable<HomeOrderListResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(TeacherForwardService.class).getForwardlIst(parseBody(params));
	}
}
