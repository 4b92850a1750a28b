// Stand-in for vivo push's PushClient (com.vivo.push, not served; the real one works only through
// the vivo push service on vivo phones). This is not a vivo phone: push is not supported, turning
// it on reports a failure state (101, "not supported") on the main looper, and there is no reg id.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(final IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(101));
    }

    public String getRegId() {
        return null;
    }
}
