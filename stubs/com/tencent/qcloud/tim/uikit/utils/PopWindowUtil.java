// Stand-in for TUIKit's PopWindowUtil (Tencent IM TUIKit, not served here): shows a view as a
// popup at a point given relative to another view.
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {
    /** Shows content at (x, y) inside parent; touching outside closes it. */
    public static PopupWindow popupWindow(View content, View parent, int x, int y) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        window.showAtLocation(parent, Gravity.TOP | Gravity.START, origin[0] + x, origin[1] + y);
        return window;
    }
}
