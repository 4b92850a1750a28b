package com.lanridex.eduapp.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to px, rounded: 55 dp at density 3 gives 165 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @return status bar height in px, 0 when the system does not define it
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
