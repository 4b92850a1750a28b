// Stand-in for TUIKit's TitleBarLayout (Tencent IM TUIKit, not served here): a title bar built in
// Java, a left icon, a centred title and a right icon, each icon with its word beside it.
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
    private final TextView leftWord, rightWord;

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
        leftWord = word(context, "返回");
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setSingleLine(true);
        middleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightWord = word(context, "更多");
        rightIcon = new ImageView(context);
        rightIcon.setPadding(pad, pad, pad, pad);
        addView(rightIcon, new LayoutParams(size, size));
    }

    /**
     * The position argument is ignored and the title always goes in the centre text view, whereas
     * TUIKit's title bar also has left and right positions and puts the text there.
     */
    @Override
    public void setTitle(String title, POSITION position) {
        middleTitle.setText(title);
    }

    @Override
    public void setLeftIcon(int resId) {
        setIcon(leftIcon, leftWord, resId);
    }

    /** 0 leaves the right side empty. */
    @Override
    public void setRightIcon(int resId) {
        setIcon(rightIcon, rightWord, resId);
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
        leftWord.setOnClickListener(listener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
        rightWord.setOnClickListener(listener);
    }

    private void setIcon(ImageView view, TextView word, int resId) {
        if (resId == 0) {
            view.setImageDrawable(null);
            view.setVisibility(INVISIBLE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(VISIBLE);
        }
        word.setVisibility(view.getVisibility());
    }

    private TextView word(Context context, String text) {
        TextView word = new TextView(context);
        word.setText(text);
        word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(word);
        return word;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
