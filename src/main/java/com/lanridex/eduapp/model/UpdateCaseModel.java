/*
 * Posts the params map, converted by parseBody, to the myResume upCase endpoint and emits the
 * server's SimpleResult. The model adds no fields of its own and keeps no state between calls.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class UpdateCaseModel extends BaseModel<SimpleResult>{


	interface UpdateCaseService{
		@POST("/edu-api/myResume/upCase")
		Observable<SimpleResult> updateCase(@Body RequestBody requestBody);
	}


	@Override
	protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(UpdateCaseService.class).updateCase(parseBody(params));
	}
}
