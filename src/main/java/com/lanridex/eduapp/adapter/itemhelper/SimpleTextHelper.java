/*
 * Holds one text view, found under tv_content, for rows that show only a line of text.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.TextView;

import com.lanridex.eduapp.R;

public class SimpleTextHelper extends ViewHelper {
    public TextView tvContent;

    public SimpleTextHelper(View itemView) {
        super(itemView);
        tvContent = itemView.findViewById(R.id.tv_content);
    }
}
