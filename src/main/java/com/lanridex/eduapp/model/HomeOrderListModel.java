/*
 * Sends parseBody(data) as a POST to /edu-api/orderLobby/getLobbyOrder and returns the reply to
 * BaseModel as an Observable of HomeOrderListResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.teacher.HomeOrderListResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class HomeOrderListModel  extends BaseModel<HomeOrderListResult> {

    @Override
    protected Observable<HomeOrderListResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        return retrofit.create(HomeOrderService.class).queryOrderList(parseBody(data));
    }


    /**
     * The leading slash makes the path start at the base URL's host root, whatever path the base
     * URL has.
     */
    interface HomeOrderService{
        @POST("/edu-api/orderLobby/getLobbyOrder")
        Observable<HomeOrderListResult> queryOrderList(@Body RequestBody body);
    }
}
