package com.lanridex.eduapp.utils;

import android.os.Build;

/**
 * Phone maker checks, to pick the vendor push channel.
 */
public class BrandUtil {

    public static boolean isBrandHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandVivo() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
