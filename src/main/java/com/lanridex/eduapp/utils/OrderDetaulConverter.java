/*
 * A Retrofit converter that reads the whole response body as a string and parses it with Gson into
 * an OrderDetailUserResult.
 */
package com.lanridex.eduapp.utils;

import com.google.gson.Gson;
import com.lanridex.eduapp.bean.netresult.OrderDetailUserResult;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class OrderDetaulConverter implements Converter<ResponseBody, OrderDetailUserResult> {
    private final String TAG ="GetSceneConverter";
    @Override
    public OrderDetailUserResult convert(ResponseBody value) throws IOException {
        // string() reads the body to the end and closes it, so the body can be consumed only once.
        String  str = value.string();
        Gson gson = new Gson();
        return gson.fromJson(str,OrderDetailUserResult.class);

    }
}
