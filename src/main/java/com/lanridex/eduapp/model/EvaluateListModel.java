/*
 * Fetches a list of evaluations by posting the params as JSON to getTeaEvaluate and emitting an
 * EvaluateListResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.EvaluateListResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class EvaluateListModel extends BaseModel<EvaluateListResult> {
    /**
     * Gson maps the reply onto EvaluateListResult when the Retrofit instance uses
     * GsonConverterFactory, as DefaultRetrofitWrapper's does.
     */
    @Override
    protected Observable<EvaluateListResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(EvaluateListService.class).queryEvaluateList(parseBody(params));
    }

    interface EvaluateListService {
        @POST("/edu-api/evaluate/getTeaEvaluate")
        Observable<EvaluateListResult> queryEvaluateList(@Body RequestBody body);
    }
}
