/*
 * Posts the parameter map to /edu-api/rankingList/getRankingListTea and hands back the parsed
 * TeacherListResult as an RxJava Observable.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.TeacherListResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class QueryTeachListModel extends BaseModel<TeacherListResult> {
    @Override
    protected Observable<TeacherListResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(QueryTeacherListService.class).queryTeacherList(parseBody(params));
    }

    interface QueryTeacherListService{
        /**
         * Any paging or filter values have to travel inside the body map, because the method takes
         * no query or path parameters.
         */
        @POST("/edu-api/rankingList/getRankingListTea")
        Observable<TeacherListResult> queryTeacherList(@Body RequestBody body);
    }
}
