/*
 * Saves an address through one of two endpoints, chosen by the type passed to the constructor.
 * Both take the params as a parseBody request body and emit a SimpleResult.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddressEditModel extends BaseModel<SimpleResult>{
    private int type;
    //TYPE_USER表示编辑学生地址，TYPE_TEACHER表示编辑教师的地址
    public static final int TYPE_USER = 1;
    public static final int TYPE_TEACHER = 2;
    public AddressEditModel(int type) {
        this.type = type;
    }

    @Override
    protected Observable getResonseData(Retrofit retrofit, Map<String, Object> params) {

        // Only 1 (TYPE_USER) picks /edu-api/sysAddress/setOrUpdateAddress. TYPE_TEACHER and any
        // other value, e.g. 0, fall through to /edu-api/myTeacher/setAddress.
        if (type == 1) {
            return retrofit.create(AddressEditService.class).setOrUpdateAddress(parseBody(params));
        } else {
            return retrofit.create(AddressEditServiceTeacher.class).setOrUpdateAddress(parseBody(params));
        }
    }

    interface AddressEditService {
        @POST("/edu-api/sysAddress/setOrUpdateAddress")
        Observable<SimpleResult> setOrUpdateAddress(@Body RequestBody body);
    }

    interface AddressEditServiceTeacher {
        @POST("/edu-api/myTeacher/setAddress")
        Observable<SimpleResult> setOrUpdateAddress(@Body RequestBody body);
    }
}
