/*
 * Posts the parameter map to /edu-api/userInfo/getMyUserInfo and returns the reply, parsed as
 * PersonalInfoResult, as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.PersonalInfoResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class QueryUserInfoModel extends BaseModel<PersonalInfoResult> {


    @Override
    protected Observable<PersonalInfoResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {

        // Building the body in a separate step does not change the request; the result is the same
        // as the one-line form the sibling models use.
        RequestBody body = parseBody(params);
        return  retrofit.create(UserInfoService.class).queryUserInfo(body);
    }

    interface UserInfoService{
        @POST("/edu-api/userInfo/getMyUserInfo")
        Observable<PersonalInfoResult> queryUserInfo(@Body RequestBody body);
    }
}
