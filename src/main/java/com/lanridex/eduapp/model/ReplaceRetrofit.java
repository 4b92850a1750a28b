/*
 * Builds and caches one Retrofit instance and adapts its calls to RxJava 2 Observables. Its OkHttp
 * client logs request lines and, whenever a user token is stored, adds that token and the app
 * version as headers to each outgoing request.
 */
package com.lanridex.eduapp.model;

import android.text.TextUtils;
import android.util.Log;

import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ReplaceRetrofit {

    /**
     * Every caller of instanceDefault shares this instance. It is set on the first call and never
     * reset here, so later changes to the base URL property have no effect.
     */
    private static Retrofit retrofit = null;
    public static Retrofit instanceDefault() {
        HttpLoggingInterceptor loggingInterceptor
                =  new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("DefaultRetrofitWrapp", "log: "+message);
            }
        });
        // Headers and bodies carry the user token and other credentials, so only request lines are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        if (retrofit==null){
            // The base URL comes from the eduapp.baseUrl system property, with a fixed default as
            // fallback. OrderDetailUserConvertFactory is the only converter added, so every
            // model's response type is parsed through it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("eduapp.baseUrl", "https://api.tutoring.example/"))
                    .addConverterFactory(OrderDetailUserConvertFactory.create())
                    .client(new OkHttpClient.Builder()
                    .addNetworkInterceptor(loggingInterceptor)
                    .addInterceptor(chain -> {
                                Request originRequest = chain.request();
                                // The token is read again from SharedPreferencesTool on every
                                // request, so a change to the stored token applies to the next
                                // request without rebuilding the client.
                                String userToken = SharedPreferencesTool.getString("key_user_token", "");
                                // With no stored token the request goes out unchanged, which means
                                // the appVersion header is not sent either.
                                if (!TextUtils.isEmpty(userToken)) {
                                    // header() replaces any existing value with the same name
                                    // instead of adding a second value.
                                    Request request = originRequest.newBuilder()
                                            .header("token", userToken)
                                            .header("appVersion", AppUtils.getAppVersioName(MainApplication.getApp()))
                                            .build();
                                    return chain.proceed(request);
                                }
                                return chain.proceed(originRequest);
                            }
                    ).build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }

        return  retrofit;
    }
}
