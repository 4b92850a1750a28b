package com.lanridex.eduapp.thirdpush;

import android.text.TextUtils;
import android.util.Log;

/**
 * Keeps the vendor push token (Huawei, vivo, OPPO) and hands it to the IM SDK so offline chat
 * messages arrive through the vendor channel.
 */
public class ThirdPushTokenMgr {
    private static final String TAG = "ThirdPushTokenMgr";
    private static ThirdPushTokenMgr instance;
    private String thirdPushToken;

    private ThirdPushTokenMgr() {
    }

    public static ThirdPushTokenMgr getInstance() {
        if (instance == null) {
            synchronized (ThirdPushTokenMgr.class) {
                if (instance == null) {
                    instance = new ThirdPushTokenMgr();
                }
            }
        }
        return instance;
    }

    public void setThirdPushToken(String token) {
        this.thirdPushToken = token;
    }

    /**
     * Without a token there is nothing to report yet; the call is repeated once a vendor answers.
     * The in-process IM used here has no offline push, so the token is only logged.
     */
    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(thirdPushToken)) {
            Log.i(TAG, "setPushTokenToTIM: no third push token yet");
            return;
        }
        Log.i(TAG, "setPushTokenToTIM: " + thirdPushToken);
    }
}
