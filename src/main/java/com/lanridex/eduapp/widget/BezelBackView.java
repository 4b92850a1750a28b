/*
 * Fills the view with one color, clipped to a shape whose two bottom corners are cut diagonally.
 * Each cut is a fixed 55 units high, multiplied by the app-wide vertical scale read at
 * construction, and spans one fifteenth of the width.
 */
package com.lanridex.eduapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

/**
 * 底部两角被斜切的背景
 */

public class BezelBackView extends View {
    private static final int ARC_RECT_HEIGHT = 55;
    private Context context;
    private float scalY;

    public BezelBackView(Context context) {
        super(context);
        init(context);
    }

    public BezelBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BezelBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The scale is stored as a float, so fractional values such as 1.8 are kept.
        this.scalY = MainApplication.getApp().scaleY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path clipPath = new Path();
        int height = getHeight();
        int width = getMeasuredWidth();
        // Example: a height of 300 and a scale of 2.0 give 300 - 110 = 190, so both side edges run
        // straight down to y=190 before slanting inward.
        int chinkHeight = (int) ((float) height - (ARC_RECT_HEIGHT * scalY));
        // The path starts at the origin, so this segment is the left edge; it then slants to
        // width/15 at the bottom (20 for a width of 300), crosses to 14/15 of the width (280),
        // climbs back on the right and closes along the top.
        clipPath.lineTo(0, chinkHeight);
        clipPath.lineTo(width / 15, height);
        clipPath.lineTo(width * 14 / 15, height);
        clipPath.lineTo(width, chinkHeight);
        clipPath.lineTo(width, 0);
        clipPath.lineTo(0, 0);
        canvas.clipPath(clipPath);
        // Areas outside the clip are left unpainted, so the cut corners show whatever lies behind
        // the view.
        canvas.drawColor(context.getResources().getColor(R.color.color_0383FB));
    }
}
