/*
 * Sends the request map as JSON in a POST to /edu-api/sysFile/setSysFileList and returns an
 * Observable of MultyPictureResult. The map is serialized here with Gson, not through parseBody.
 */
package com.lanridex.eduapp.model;

import com.google.gson.Gson;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class MultyFileModel  extends BaseModel<MultyPictureResult> {

    @Override
    protected Observable<MultyPictureResult> getResonseData(Retrofit retrofit, Map<String, Object> data) {
        // Gson also serializes nested values in the map, so lists and objects become nested JSON.
        // A null map gives the text null.
        String json = new Gson().toJson(data);
        MultyFilService multyFilService = retrofit.create(MultyFilService.class);
        // When no charset is given, OkHttp encodes the string as UTF-8 and adds that charset to
        // the content type.
        return multyFilService.postMultyFile(RequestBody.create(MediaType.parse("application/json"), json));
    }

    interface   MultyFilService{
        @POST("/edu-api/sysFile/setSysFileList")
        Observable<MultyPictureResult> postMultyFile(@Body RequestBody body);
    }
}
