/*
 * Contract for a request that takes a Retrofit, a data map and a listener for either the result or
 * the error.
 */
package com.lanridex.eduapp.model;

import java.util.Map;

import retrofit2.Retrofit;

public interface IModel<T> {
    void reuquest(Retrofit retrofit, Map<String, Object> data, OnNetResultListener<T> listener);


    interface OnNetResultListener<T> {

        void onResult(T result);

        void onError(Throwable throwable);
    }


}
