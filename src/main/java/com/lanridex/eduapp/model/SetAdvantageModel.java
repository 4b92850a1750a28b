/*
 * Posts the parameter map to /edu-api/myResume/setAdvantage and returns the reply, parsed as
 * SimpleResult, through an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class SetAdvantageModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // This class has the same shape as SetCaseModel; the two differ only in the myResume
        // endpoint they call.
        return retrofit.create(SetAdvantageService.class).setAdvantage(parseBody(params));
    }

    interface SetAdvantageService{
        @POST("/edu-api/myResume/setAdvantage")
        Observable<SimpleResult> setAdvantage(@Body RequestBody body);
    }
}
