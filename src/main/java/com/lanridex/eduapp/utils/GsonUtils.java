package com.lanridex.eduapp.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

public class GsonUtils {


    public static GsonBuilder getGsonBuilder(String[] exeptNames){
         GsonBuilder builder = new GsonBuilder();
         builder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Only exeptNames[0] is checked; later names are ignored and an empty array skips
                // nothing. Matches that field name in any class.
                if(exeptNames.length>0&&f.getName().equals(exeptNames[0])){
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
         return builder;
    }


}
