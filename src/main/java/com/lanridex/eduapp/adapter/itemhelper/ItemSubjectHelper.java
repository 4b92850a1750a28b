/*
 * Finds the four views of one subject row once, when the holder is built, and keeps them in public
 * fields that the row-binding code fills in.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;

/**
 * Row holder for one taught class with its subjects and hourly price.
 */
public class ItemSubjectHelper extends ViewHelper {
    public ImageView icon;
    public TextView title;
    public TextView subject;
    public TextView tv_pricre;

    /**
     * Each lookup yields null if the row layout lacks that id.
     */
    public ItemSubjectHelper(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        subject = itemView.findViewById(R.id.subject);
        tv_pricre = itemView.findViewById(R.id.tv_pricre);
    }
}
