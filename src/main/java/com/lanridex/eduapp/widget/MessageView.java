/*
 * Draws a short text string centred on an orange filled shape: a circle when the text is one
 * character, otherwise a pill-shaped rounded rectangle that widens with the text. The text comes
 * from the first MessageView styleable attribute or from setText. onMeasure derives the text size
 * and the width from the height it is given and stores them in fields. onDraw reads those fields,
 * so it relies on a measure pass having run after the last text change.
 */
package com.lanridex.eduapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

public class MessageView extends View {
    private String text;
    private Paint roundRectPaint;
    private float strokeWidth;
    private RectF roundRectF;
    private Paint textPaint;
    private float textSize;
    private int height;
    private int roundWidth;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        //初始化TypeArray获取相关属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageView);
        // Index 0 of the MessageView styleable; a missing or empty value becomes "", so later
        // text.length() calls never see null.
        text = typedArray.getString(0);
        text = TextUtils.isEmpty(text) ? "" : text;

        roundRectPaint = new Paint();
        roundRectPaint.setStyle(Paint.Style.FILL);
        float scaleX = MainApplication.getApp().scaleX;
        strokeWidth = 5 * scaleX;
        roundRectPaint.setAntiAlias(true);
        roundRectPaint.setColor(context.getResources().getColor(R.color.color_FFF85A40));
        roundRectF = new RectF();

        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(context.getResources().getColor(R.color.white));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Applied to the canvas in onDraw, this filter adds anti-aliasing and bitmap filtering to
        // every paint drawn through it.
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is the spec size whatever the measure mode is, so the parent's exact or
        // at-most size becomes the badge height.
        height = MeasureSpec.getSize(heightMeasureSpec);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp6);
        //设置字体
        textSize = height - padding;
        textPaint.setTextSize(textSize);
        int width = (int) textPaint.measureText(text);
        if (text.length() > 1) {//当文字有两个以上
            // One average character's width is swapped for a full height, which leaves room for
            // the round ends; e.g. height 40 and "123" measuring 60 gives 40 + 60 - 20 = 80.
            roundWidth = height + width - (width / text.length());
        } else {
            // A single character or an empty string gives a square as wide as it is tall.
            roundWidth = height;
        }

        setMeasuredDimension(roundWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        roundRectF.set(0, 0, roundWidth, height);
        if (text.length() == 1) {
            // Integer division halves the height for the radius, so an odd height such as 41 gives
            // radius 20.
            canvas.drawCircle(roundRectF.left + roundRectF.width() / 2, roundRectF.top + roundRectF.height() / 2, height / 2, roundRectPaint);
        } else {
            // A corner radius of half the height turns both short ends into semicircles.
            canvas.drawRoundRect(roundRectF, height / 2, height / 2, roundRectPaint);
        }

        //绘制字体
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        // top is negative and bottom is positive, so subtracting half of each centres the glyph
        // box vertically; e.g. centerY 20, top -30 and bottom 8 give 20 + 15 - 4 = 31, and the
        // cast then truncates.
        float baseline = (int) (roundRectF.centerY() - top / 2 - fontMetrics.bottom / 2);//基线中间点的y轴计算公式
        canvas.drawText(text, roundRectF.centerX(), baseline, textPaint);
    }

    public void setText(String text) {
        this.text = TextUtils.isEmpty(text) ? "" : text;
        // Width depends on the text, so a new layout pass is needed; a text of the same width
        // leaves the size as it is, so the view is also redrawn.
        requestLayout();
        invalidate();
    }
}
