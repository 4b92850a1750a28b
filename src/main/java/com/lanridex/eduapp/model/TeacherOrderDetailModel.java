/*
 * Loads one teacher order's details. parseBody turns the caller's params map into a RequestBody,
 * which is posted to the orderDetails endpoint, and the reply is emitted as a
 * TeacherOrderDetailResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.teacher.TeacherOrderDetailResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TeacherOrderDetailModel extends BaseModel<TeacherOrderDetailResult>{

	interface TeacherOrderDetailService{
		@POST("/edu-api/teaOrder/orderDetails")
		Observable<TeacherOrderDetailResult> getOrderDetail (@Body RequestBody requestBody);

	}

	/**
	 * The Retrofit instance arrives as an argument, so its base URL, converters and call adapter
	 * decide where and how this request is made.
	 */
	@Override
	protected Observable<TeacherOrderDetailResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(TeacherOrderDetailService.class).getOrderDetail(parseBody(params));
	}

}
