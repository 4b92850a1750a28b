/*
 * Sends the start-order POST for a teacher's order and emits the server's SimpleResult.
 * TeacherOrderListPresenter.startOrder supplies a params map holding orderId and userId, which
 * parseBody turns into the request body.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TeacherBeginOrderModel extends BaseModel<SimpleResult>{


	/**
	 * Retrofit builds the implementation of this interface at runtime. The leading slash in the
	 * path makes it resolve from the host root of the Retrofit base URL.
	 */
	interface StartOrderService{
		@POST("/edu-api/teaOrder/startOrder")
		Observable<SimpleResult> startOrder(@Body RequestBody requestBody);

	}

	@Override
	protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(StartOrderService.class).startOrder(parseBody(params));
	}

}
