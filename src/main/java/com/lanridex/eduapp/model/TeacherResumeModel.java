/*
 * Fetches a teacher's resume from the rankingList endpoint and emits a TeacherResumeResult.
 * parseBody builds the request body from the params map, and each call creates a new service proxy
 * from the given Retrofit.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.teacher.TeacherResumeResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TeacherResumeModel extends BaseModel<TeacherResumeResult>{


	interface TeacherResumeService{
		@POST("/edu-api/rankingList/getTeaResume")
		Observable<TeacherResumeResult> queryResume(@Body RequestBody requestBody);


	}

	@Override
	protected Observable<TeacherResumeResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(TeacherResumeService.class).queryResume(parseBody(params));
	}
}
