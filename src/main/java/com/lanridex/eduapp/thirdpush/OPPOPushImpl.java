/*
 * Handles OPPO push setup. createNotificationChannel declares a high-importance "tuikit" channel
 * on Android 8 and later. onRegister hands a successful register id to ThirdPushTokenMgr, first
 * storing it and then calling setPushTokenToTIM.
 */
package com.lanridex.eduapp.thirdpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * OPPO push registration callback: the register id becomes the third push token.
 */
public class OPPOPushImpl implements ICallBackResultService {
    private static final String TAG = "OPPOPushImpl";

    /**
     * OPPO shows pushes only on a declared channel from Android 8.
     */
    public void createNotificationChannel(Context context) {
        // Below Android 8 nothing is created, since notification channels do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel("tuikit", "消息通知", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public void onRegister(int responseCode, String registerID) {
        Log.i(TAG, "onRegister responseCode: " + responseCode + " registerID: " + registerID);
        // Any non-zero code is only logged, and ThirdPushTokenMgr is not touched.
        if (responseCode == 0) {
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        }
    }
}
