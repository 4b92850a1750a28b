// Stand-in for OPPO/Heytap push's HeytapPushManager (com.heytap.msp, not served; the real one works
// only through the push service on OPPO-family phones). This is not such a phone: push is not
// supported and register does nothing.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }
}
