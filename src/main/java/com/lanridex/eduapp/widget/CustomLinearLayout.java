package com.lanridex.eduapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Content of a scroller: the first child scrolls away, the children after it stick, and the last
 * child is resized so that, once scrolled to the end, the sticking children fill the given height.
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param resize visible height of the scroller, e.g. 1670 px; the last child gets that height
     *               minus the children between the first and the last.
     */
    public void setResize(int resize) {
        int count = getChildCount();
        if (count < 2 || resize <= 0) {
            return;
        }
        int middle = 0;
        for (int i = 1; i < count - 1; i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (h == 0) {
                // Not laid out yet: measure with unspecified specs to get its natural height.
                child.measure(0, 0);
                h = child.getMeasuredHeight();
            }
            middle += h;
        }
        View last = getChildAt(count - 1);
        ViewGroup.LayoutParams lp = last.getLayoutParams();
        lp.height = Math.max(0, resize - middle);
        last.setLayoutParams(lp);
    }
}
