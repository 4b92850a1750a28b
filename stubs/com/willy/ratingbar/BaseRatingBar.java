// Stand-in for SimpleRatingBar's BaseRatingBar (com.willy.ratingbar, not served here): a row of 5
// drawn stars showing a float rating, filled up to the rating. The rating is kept between 0 and
// the number of stars, on multiples of the step size; it is set by code (setRating) or, unless the
// bar is an indicator, by touching or dragging along the stars. Changes go to the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    /**
     * The star count is fixed at 5 here, while the library lets it be set through numStars.
     */
    private static final int NUM_STARS = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float defaultStarSize;
    private float rating;
    private float stepSize = 1f;
    private boolean isIndicator;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        // None of the library's srb_ XML attributes (rating, step size, star count, star
        // drawables) are read here; attrs only reaches View.
        super(context, attrs);
        defaultStarSize = 20 * context.getResources().getDisplayMetrics().density;
        emptyPaint.setColor(0xFFDDDDDD);
        filledPaint.setColor(0xFFFFB400);
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize > 0 ? stepSize : 1f;
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    private void setRating(float value, boolean fromUser) {
        float stepped = Math.round(value / stepSize) * stepSize;
        stepped = Math.max(0f, Math.min(NUM_STARS, stepped));
        if (stepped == rating) {
            return;
        }
        rating = stepped;
        invalidate();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float starWidth = getWidth() / (float) NUM_STARS;
            if (starWidth > 0) {
                // Touching inside a star counts up to the next step, so a tap on a star selects it.
                float stars = event.getX() / starWidth;
                setRating((float) Math.ceil(stars / stepSize) * stepSize, true);
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (defaultStarSize * NUM_STARS), widthMeasureSpec);
        int height = resolveSize((int) defaultStarSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Stars are drawn as grey and amber paths here, where the library draws its empty and filled
     * star drawables.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = getWidth() / (float) NUM_STARS;
        float size = Math.min(starWidth, getHeight()) * 0.9f;
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = starWidth * i + starWidth / 2;
            float cy = getHeight() / 2f;
            buildStar(cx, cy, size / 2);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - size / 2, 0, cx - size / 2 + size * fill, getHeight());
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        star.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
