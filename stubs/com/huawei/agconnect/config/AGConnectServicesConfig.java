// Stand-in for Huawei AGConnect's AGConnectServicesConfig (not served; the real one reads the
// agconnect-services.json that Huawei's console issues). This app ships no such file, so no value
// is configured and every key reads as null.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private static final AGConnectServicesConfig INSTANCE = new AGConnectServicesConfig();

    public static AGConnectServicesConfig fromContext(Context context) {
        return INSTANCE;
    }

    public String getString(String path) {
        return null;
    }
}
