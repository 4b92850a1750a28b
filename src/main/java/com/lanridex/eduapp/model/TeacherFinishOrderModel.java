/*
 * Wraps the finish-order POST as an Observable of SimpleResult.
 * TeacherOrderListPresenter.finishOrder feeds it a map holding orderId and number, and parseBody
 * turns that map into the body.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TeacherFinishOrderModel extends BaseModel<SimpleResult>{


	interface FinishOrderService{
		@POST("/edu-api/teaOrder/finishOrder")
		Observable<SimpleResult> finishOrder(@Body RequestBody requestBody);

	}

	@Override
	protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		// Under Retrofit's RxJava call adapter, the request goes out only when this Observable is
		// subscribed, not when it is returned.
		return retrofit.create(FinishOrderService.class).finishOrder(parseBody(params));
	}

}
