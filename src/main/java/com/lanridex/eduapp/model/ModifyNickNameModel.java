/*
 * Raw-typed BaseModel subclass whose getResonseData returns null instead of an Observable.
 */
package com.lanridex.eduapp.model;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;

public class ModifyNickNameModel extends BaseModel {


    @Override
    protected Observable getResonseData(Retrofit retrofit, Map data) {


        return null;
    }
}
