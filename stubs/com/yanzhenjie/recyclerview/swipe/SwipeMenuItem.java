// Stand-in for SwipeRecyclerView's SwipeMenuItem (com.yanzhenjie.recyclerview.swipe, not served here
// in a form that fits): one menu button: background resource (colour or drawable), text, text
// colour and size in px.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;

public class SwipeMenuItem {
    final Context context;
    int background;
    String text;
    int textColor = 0xFF000000;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        this.background = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
