/*
 * Queries the teacher's orders one page at a time. The presenter fills pageNumber, pageSize,
 * status and userId, parseBody turns them into the POST body for getMyOrder, and the reply is
 * emitted as a TeacherOrderListResult.
 */
package com.lanridex.eduapp.model;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TeacherOrderListModel extends BaseModel<TeacherOrderListResult>{

	interface TeacherOrderListService{
		@POST("/edu-api/teaOrder/getMyOrder")
		Observable<TeacherOrderListResult> queryOrderList(@Body RequestBody requestBody);
	}

	@Override
	protected Observable<TeacherOrderListResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(TeacherOrderListService.class).queryOrderList(parseBody(params));
	}


}
