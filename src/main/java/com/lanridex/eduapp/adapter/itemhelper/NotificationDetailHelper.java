package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;

/**
 * Row holder for one message of a notification category. Taps go through the row click in
 * ViewHelper.
 */
public class NotificationDetailHelper extends ViewHelper {
    public ImageView iv_icon;
    public TextView tv_title;
    public TextView tv_time;
    public TextView tv_content;

    public NotificationDetailHelper(View itemView) {
        super(itemView);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_content = itemView.findViewById(R.id.tv_content);
    }
}
