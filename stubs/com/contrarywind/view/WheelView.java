// Stand-in for WheelView (com.contrarywind.view, not served here): a vertical wheel of adapter items
// with the chosen one in the middle row between two divider lines. Dragging up or down moves the
// choice by whole rows, and tapping a row above or below the middle chooses it. getCurrentItem()
// is the index of the middle item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    /** Told when the user moves the wheel to another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private DividerType dividerType = DividerType.FILL;
    private boolean cyclic = true;
    private int visibleCount = 5;
    private float lineSpacingMultiplier = 1.6f;
    private int currentItem;
    private float downY;
    private int downItem;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(17 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = normalize(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setItemsVisibleCount(int visibleCount) {
        // Odd, so that the chosen item has as many rows above as below.
        this.visibleCount = Math.max(1, visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
    }

    private float itemHeight() {
        // Font metrics can be 0 where text is not measured (Robolectric's legacy graphics): rows are then one text size high.
        return Math.max(textPaint.getFontSpacing(), textPaint.getTextSize()) * lineSpacingMultiplier;
    }

    private int normalize(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    private String textAt(int index) {
        return String.valueOf(adapter.getItem(index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            widest = Math.max(widest, textPaint.measureText(textAt(i)));
        }
        int width = resolveSize((int) (widest + textPaint.getTextSize() * 2), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * visibleCount), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centreY = getHeight() / 2f;
        float centreX = getWidth() / 2f;
        float top = centreY - itemHeight / 2;
        float bottom = centreY + itemHeight / 2;
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && getItemsCount() > 0) {
            float half = textPaint.measureText(textAt(currentItem)) / 2 + textPaint.getTextSize();
            left = centreX - half;
            right = centreX + half;
        }
        canvas.drawLine(left, top, right, top, dividerPaint);
        canvas.drawLine(left, bottom, right, bottom, dividerPaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int shift = Math.round(dragOffset / itemHeight);
        float rest = dragOffset - shift * itemHeight;
        int shown = downItemOrCurrent() - shift;
        int half = visibleCount / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int row = -half; row <= half; row++) {
            int index = shown + row;
            if (cyclic) {
                index = normalize(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centreY + row * itemHeight + rest;
            textPaint.setColor(row == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(textAt(index), centreX, y + baseline, textPaint);
        }
    }

    private int downItemOrCurrent() {
        return dragOffset == 0 ? currentItem : downItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                if (!cyclic) {
                    float max = downItem * itemHeight;
                    float min = -(getItemsCount() - 1 - downItem) * itemHeight;
                    dragOffset = Math.max(min, Math.min(max, dragOffset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (Math.abs(event.getY() - downY) < itemHeight / 4) {
                    // A tap: choose the row that was touched.
                    target = downItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                } else {
                    target = downItem - Math.round(dragOffset / itemHeight);
                }
                dragOffset = 0;
                select(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void select(int index) {
        int old = currentItem;
        currentItem = normalize(index);
        invalidate();
        if (currentItem != old && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }
}
