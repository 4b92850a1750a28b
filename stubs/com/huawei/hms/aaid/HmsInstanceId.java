// Stand-in for HMS Push's HmsInstanceId (com.huawei.hms, not served; the real one asks HMS Core on
// the phone for a token from Huawei's servers). There is no HMS Core here, so getToken fails as it
// does on a phone without it.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not available");
    }
}
