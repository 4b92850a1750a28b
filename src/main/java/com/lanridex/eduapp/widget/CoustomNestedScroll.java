/*
 * NestedScrollView that decides, from drag direction and scroll position, whether to take a
 * vertical gesture away from its children. onFinishInflate records the first two children of its
 * LinearLayout child and their heights. onScrollChanged keeps the isBottom flag current, and
 * onInterceptTouchEvent checks it through checkTouch on each move. Horizontal moves, and moves
 * where both deltas are under the touch slop, are not intercepted.
 */
package com.lanridex.eduapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * @des 纵向滑动时按滚动位置决定是否拦截触摸事件
 */
public class CoustomNestedScroll extends NestedScrollView {
    private View indiCator;
    private View imageView;
    /**
     * Pointer position from earlier events; Y is refreshed on every move, while X keeps the
     * ACTION_DOWN value.
     */
    private float lastDispatchX;
    private float lastDispatchY;
    private int mTouchSlop;
    private int imageViewHeight;
    /**
     * True only while the content's bottom edge sits exactly at the bottom of the visible area.
     */
    private boolean isBottom;
    private int indicatorHeight;

    public CoustomNestedScroll(@NonNull Context context) {
        super(context);
        init();
    }

    public CoustomNestedScroll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoustomNestedScroll(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The first child is cast to LinearLayout, so any other container type here throws
            // ClassCastException.
            LinearLayout layout = (LinearLayout) getChildAt(0);
            if (layout.getChildCount() > 0) {
                imageView = layout.getChildAt(0);
                indiCator = layout.getChildAt(1);
                imageViewHeight = imageView.getMeasuredHeight();
                if (imageViewHeight == 0) {
                    // measure(0, 0) passes UNSPECIFIED specs on both axes, which gives the child's
                    // natural height before any layout pass.
                    imageView.measure(0, 0);
                    imageViewHeight = imageView.getMeasuredHeight();
                }
                if (indicatorHeight == 0) {
                    indiCator.measure(0, 0);
                    indicatorHeight = indiCator.getMeasuredHeight();
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDispatchY = ev.getY();
                lastDispatchX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Y is compared with the previous event but X with the down position, so the
                // vertical test weighs one step of Y against the total X travel so far.
                float diffY = ev.getY() - lastDispatchY;
                float diffX = ev.getX() - lastDispatchX;
                lastDispatchY = ev.getY();
                boolean vertical = Math.abs(diffY) > Math.abs(diffX);
                if (vertical) {
                    // Example: diffY = -20 and diffX = 3 with a slop of 8 count as a vertical
                    // upward drag, which is intercepted unless the view is at its bottom.
                    boolean b = checkTouch((int) diffX, (int) diffY);
                    if (b) return true;
                    else return false;
                } else return false;
        }
        // ACTION_DOWN and other actions reach NestedScrollView's own logic; a move never does,
        // because both of its branches return.
        return super.onInterceptTouchEvent(ev);
    }

    private boolean checkTouch(int x, int y) {
        if (imageViewHeight == 0) {
            imageViewHeight = imageView.getMeasuredHeight();
        }
        int scrollHeight = getScrollY();
        // When both deltas are under the slop the move counts as jitter and is left to the
        // children.
        if (Math.abs(x) < mTouchSlop && Math.abs(y) < mTouchSlop) return false;

        if (y < 0) {//向上滑动
            // Upward drags are taken unless the content is scrolled to its bottom, which leaves
            // further upward drags to the children.
            return (scrollHeight >= 0) && !isBottom;
        } else if (y > 0) {//向下滑动
            // Downward drags are taken only after the view has scrolled away from the top.
            return (scrollHeight > 0);
        } else {
            return false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getScrollY() == 0) {
            isBottom = false;
        } else if ((getScrollY() + getHeight() - this.getPaddingTop() - this.getPaddingBottom()) == getChildAt(0).getHeight()) {
            isBottom = true;
        } else {
            isBottom = false;
        }
    }
}
