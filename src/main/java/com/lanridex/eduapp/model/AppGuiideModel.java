/*
 * Loads guide images. The params become a request body through parseBody and are POSTed to
 * /edu-api/login/guidance, and the reply is parsed into GuiideBean.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.GuiideBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AppGuiideModel extends BaseModel<GuiideBean> {

    @Override
    protected Observable<GuiideBean> getResonseData(Retrofit retrofit, Map<String, Object> params) {
        // A new Retrofit implementation of the service is built per call.
        return retrofit.create(AppGuiideService.class).getImg(parseBody(params));
    }

    interface AppGuiideService {
        @POST("/edu-api/login/guidance")
        Observable<GuiideBean> getImg(@Body RequestBody requestBody);
    }
}
