/*
 * Requests the teacher's basic user information and emits it as a TeacherBasePersonalInfo. The
 * caller's params become the POST body through parseBody, and the Retrofit passed in decides the
 * host and how the response is converted.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.teacher.TeacherBasePersonalInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class TeacherPersonalInfoModel extends  BaseModel<TeacherBasePersonalInfo> {


	interface TeacherBasePersonalService{
		@POST("/edu-api/myTeacher/getTeaUserInfo")
		Observable<TeacherBasePersonalInfo> getInfo(@Body RequestBody requestBody);


	}

	@Override
	protected Observable<TeacherBasePersonalInfo> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(TeacherBasePersonalService.class).getInfo(parseBody(params));
	}
}
