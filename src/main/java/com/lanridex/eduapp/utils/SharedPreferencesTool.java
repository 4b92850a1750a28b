/*
 * Stores app settings in one private SharedPreferences file named "config", behind static getters
 * and setters. The file is opened on first use from the application context. Most setters save
 * with commit, which writes synchronously, but putStringSet uses apply, which writes
 * asynchronously. putUserLoginInfo and clearEdu work on the same user-session keys: login writes
 * only the values it is given, and clearEdu resets them all, setting the user type to "0" rather
 * than empty.
 */
package com.lanridex.eduapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanridex.eduapp.config.MainApplication;

import java.util.Set;

/**
 * 使用SharedPreferences保存<br>
 * 例如config.xml
 */
public class SharedPreferencesTool {

    /**
     * Set on the first call to getConfigsp; every helper below reaches the file through that
     * method.
     */
    public static SharedPreferences configsp;

    /**
     * MainApplication.mContext must already be set when this first runs, or opening the file
     * fails.
     */
    private static SharedPreferences getConfigsp() {
        if (configsp == null) {
            configsp = MainApplication.mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return configsp;
    }

    public static void putString(String key, String value) {
        getConfigsp().edit().putString(key, value).commit();
    }

    public static String getString(String key, String defvalue) {
        return getConfigsp().getString(key, defvalue);
    }

    public static void putBoolean(String key, boolean value) {
        getConfigsp().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defvalue) {
        return getConfigsp().getBoolean(key, defvalue);
    }

    public static int getInt(String key, int defvalue) {
        return getConfigsp().getInt(key, defvalue);
    }

    public static void putInt(String key, int value) {
        getConfigsp().edit().putInt(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        getConfigsp().edit().putFloat(key, value).commit();
    }

    public static float getFloat(String key, float defvalue) {
        return getConfigsp().getFloat(key, defvalue);
    }

    public static void removeString(String key) {
        getConfigsp().edit().remove(key).commit();
    }

    public static void putStringSet(String key, Set<String> value) {
        getConfigsp().edit().putStringSet(key, value).apply();
    }

    /**
     * Passes null as the default, so callers get null, not an empty set, when the key was never
     * written.
     */
    public static Set<String> getStringSet(String key) {
        return getConfigsp().getStringSet(key, null);
    }

    /**
     * Removes every key in "config", including the user-session keys that clearEdu resets.
     */
    public static void clear() {
        getConfigsp().edit().clear().commit();
    }

    public static void clearEdu() {
        putString("key_user_userid", "");
        putString("key_user_usertype", "0");
        putString("key_user_phone", "");
        putString("key_user_usersig", "");
        putString("key_user_token", "");
        putString("key_teacher_detainstatus", "");
    }

    /**
     * Null or empty arguments are skipped, so the stored value for that field stays as it was. For
     * example, passing only a new token replaces the token and keeps the saved phone, user type,
     * signature and user id.
     */
    public static void putUserLoginInfo(String phone, String userType, String sign, String token, String userId) {
        if (!TextUtils.isEmpty(userType)) {
            putString("key_user_usertype", userType);
        }
        if (!TextUtils.isEmpty(sign)) {
            putString("key_user_usersig", sign);
        }
        if (!TextUtils.isEmpty(phone)) {
            putString("key_user_phone", phone);
        }
        if (!TextUtils.isEmpty(token)) {
            putString("key_user_token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            putString("key_user_userid", userId);
        }
    }


}
