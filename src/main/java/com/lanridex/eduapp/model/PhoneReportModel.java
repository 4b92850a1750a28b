/*
 * Posts the parameter map as a request body to /edu-api/userInfo/phoneModel; the server's answer
 * comes back as a SimpleResult Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PhoneReportModel extends BaseModel<SimpleResult> {
    @Override
    protected Observable<SimpleResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // Only the body changes from one call to the next; the path and the HTTP method are fixed
        // by the annotation on reportPhone.
        return retrofit.create(ReportPhoneService.class).reportPhone( parseBody(params));
    }

    interface ReportPhoneService{
        @POST("/edu-api/userInfo/phoneModel")
        Observable<SimpleResult> reportPhone(@Body RequestBody body);
    }
}
