/*
 * Fetches evaluation details by posting the params as JSON to getTeaEvaluateByOrderId and emitting
 * an EvaluateDetailResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.EvaluateDetailResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取评价详情数据
 */

public class EvaluateDetailModel extends BaseModel<EvaluateDetailResult> {
    /**
     * This class neither adds nor checks fields; whatever lookup key the server needs must already
     * be in params.
     */
    @Override
    protected Observable<EvaluateDetailResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        return retrofit.create(EvaluateDetailService.class).getEvaluateDetail(parseBody(params));
    }


    interface EvaluateDetailService {
        @POST("/edu-api/evaluate/getTeaEvaluateByOrderId")
        Observable<EvaluateDetailResult> getEvaluateDetail(@Body RequestBody body);
    }
}
