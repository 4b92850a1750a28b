/*
 * Sets a teaching subject. The params, as a body from parseBody, are POSTed to
 * /edu-api/myResume/setTeaSubject, and the reply is parsed as AddSubJectResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.AddSubJectResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddSubjectModel extends BaseModel<AddSubJectResult>{

    @Override
    protected Observable<AddSubJectResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Each call creates a fresh Retrofit proxy for the interface below.
        return retrofit.create(AddSubjectService.class).setTeaSubject(parseBody(params));
    }

    interface AddSubjectService{
        @POST("/edu-api/myResume/setTeaSubject")
        Observable<AddSubJectResult> setTeaSubject(@Body RequestBody body);
    }
}
