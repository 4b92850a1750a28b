/*
 * Sends the params map as a POST body to the myResume teaFileList endpoint and emits a
 * SimpleResult. It builds a new Retrofit proxy for each request and holds no state.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class UpdateCertModel extends BaseModel<SimpleResult> {


	interface UpdateService{
		@POST("/edu-api/myResume/teaFileList")
		Observable<SimpleResult> update(@Body RequestBody builder);
	}


	@Override
	protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(UpdateService.class).update(parseBody(params));
	}
}
