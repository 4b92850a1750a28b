/*
 * Draws a light grey dashed line across the full width, halfway down the view. Every constructor
 * calls init, which builds one stroke Paint and one reusable Path. onDraw rebuilds that path from
 * the current size on each draw, so the line follows any resize.
 */
package com.lanridex.eduapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线分割线: a horizontal dashed line through the middle of the view.
 */
public class DashView extends View {
    private Paint paint;
    private Path path;

    public DashView(Context context) {
        super(context);
        init();
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(2);
        // The intervals alternate drawn and blank lengths in pixels: 10 px dashes with 6 px gaps.
        // Phase 0 starts with a full dash at the left edge.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
        path = new Path();
        // Path effects are not drawn with hardware acceleration on older devices.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        // The Path is kept between draws, so it is cleared first; otherwise segments from earlier
        // draws would pile up.
        path.reset();
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
