// Stand-in for TUIKit's ScreenUtil (Tencent IM TUIKit, not served here): screen measures.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class ScreenUtil {
    /** The system status bar height in px, 0 if the system does not say. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
