package com.lanridex.eduapp.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span in a given colour, with or without underline. Callers override onClick.
 */
public class MyClickSpan extends ClickableSpan {
    private Context context;
    private int color;
    private boolean underline;

    public MyClickSpan(Context context, int color, boolean underline) {
        this.context = context;
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
