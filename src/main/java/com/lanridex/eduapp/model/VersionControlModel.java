/*
 * Asks the server for app version data and emits it as a VersionControlResult. Whatever params the
 * caller supplies become the POST body through parseBody, and no version value is added here.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.VersionControlResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public  class VersionControlModel extends BaseModel<VersionControlResult> {


	interface VersionControlService{
		@POST("/edu-api/sysVersion/getAppVersion")
		Observable<VersionControlResult> checkVersion(@Body RequestBody requestBody);


	}

	@Override
	protected Observable<VersionControlResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(VersionControlService.class).checkVersion(parseBody(params));
	}
}
