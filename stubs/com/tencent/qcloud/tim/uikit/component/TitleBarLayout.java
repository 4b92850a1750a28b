// Stand-in for TUIKit's TitleBarLayout (Tencent IM TUIKit, not served here): a title bar built in
// Java, a left icon, a centred title and a right icon.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final ImageView leftIcon;
    private final TextView middleTitle;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(48);
        int pad = dp(12);
        leftIcon = new ImageView(context);
        leftIcon.setPadding(pad, pad, pad, pad);
        addView(leftIcon, new LayoutParams(size, size));
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setSingleLine(true);
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightIcon = new ImageView(context);
        rightIcon.setPadding(pad, pad, pad, pad);
        addView(rightIcon, new LayoutParams(size, size));
    }

    @Override
    public void setTitle(String title, POSITION position) {
        middleTitle.setText(title);
    }

    @Override
    public void setLeftIcon(int resId) {
        setIcon(leftIcon, resId);
    }

    /** 0 leaves the right side empty. */
    @Override
    public void setRightIcon(int resId) {
        setIcon(rightIcon, resId);
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    private void setIcon(ImageView view, int resId) {
        if (resId == 0) {
            view.setImageDrawable(null);
            view.setVisibility(INVISIBLE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(VISIBLE);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
