/*
 * Caches the icon and the title, time, content and count texts of one notification category row.
 * Each is looked up once by id in the constructor, so rebinding a recycled row costs no further
 * view searches.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;

public class NotificationCategoryHelper extends ViewHelper {

    public ImageView rl_order_notify;
    public ImageView iv_icon;
    public TextView tv_message_title;
    public TextView tv_message_time;
    public TextView tv_message_content;
    public TextView message_count;

    public NotificationCategoryHelper(View itemView) {
        super(itemView);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        tv_message_title = itemView.findViewById(R.id.tv_message_title);
        tv_message_time = itemView.findViewById(R.id.tv_message_time);
        tv_message_content = itemView.findViewById(R.id.tv_message_content);
        message_count = itemView.findViewById(R.id.message_count);
    }
}
