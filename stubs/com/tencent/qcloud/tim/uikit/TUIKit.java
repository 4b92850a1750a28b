// Stand-in for TUIKit (Tencent IM TUIKit, not served here; the real IM SDK needs native code a JVM
// can't load): init, login and logout against the in-process IM of LocalIMStore, and the list of
// account event listeners.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static final String MODULE = "TUIKit";
    private static final List<IMEventListener> sListeners = new CopyOnWriteArrayList<>();
    private static Context sAppContext;

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
    }

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        if (sAppContext == null) {
            callback.onError(MODULE, 6013, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(userid)) {
            callback.onError(MODULE, 6017, "userid is empty");
            return;
        }
        LocalIMStore.get().login(userid);
        callback.onSuccess(null);
    }

    public static void logout(IUIKitCallBack callback) {
        LocalIMStore.get().logout();
        callback.onSuccess(null);
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sListeners.remove(listener);
    }
}
