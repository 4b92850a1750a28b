/*
 * Holds one lazily built Retrofit instance: the first instanceDefault call creates it with Gson
 * conversion, RxJava2 Observable support and an OkHttp client that adds the stored auth token and
 * logs traffic, and later calls return the same object. The base URL comes from the eduapp.baseUrl
 * system property, with a built-in default.
 */
package com.lanridex.eduapp.model;

import android.text.TextUtils;
import android.util.Log;

import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public class DefaultRetrofitWrapper {

    /**
     * Null until the first instanceDefault call, then shared by all later callers.
     */
    private static Retrofit retrofit;

    public static Retrofit instanceDefault() {
        // A new logger is built on every call, but it is attached only while retrofit is still
        // null, so later ones go unused.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Keep the auth token out of the log
                if (message.regionMatches(true, 0, "token:", 0, 6)) {
                    // The check ignores case and covers only the first six characters, so both
                    // "Token: abc" and "token:abc" are replaced.
                    message = "token: <redacted>";
                }
                Log.e("DefaultRetrofitWrapp", "log: " + message);
            }
        });
        // BODY level logs headers and bodies; as a network interceptor it sees the token header
        // the application interceptor adds, hence the redaction above.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("eduapp.baseUrl", "https://api.tutor-service.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient.Builder()
                            .addNetworkInterceptor(httpLoggingInterceptor)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    // An empty stored token leaves the request untouched, so
                                    // appVersion is sent only together with a token.
                                    String token = SharedPreferencesTool.getString("key_user_token", "");
                                    if (!TextUtils.isEmpty(token)) {
                                        Request newRequest = request.newBuilder()
                                                .header("token", token)
                                                .header("appVersion", AppUtils.getAppVersioName(MainApplication.getApp())).build();
                                        return chain.proceed(newRequest);
                                    }
                                    return chain.proceed(request);
                                }
                            })
                            .build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }

        return retrofit;
    }
}
