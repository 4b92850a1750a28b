/*
 * Caches the icon and four text views of one balance-detail row, found by id when the holder is
 * built. A field is null if the row layout lacks that id.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;

public class BalanceDetailItem extends ViewHelper {
    public ImageView icon;
    public TextView tv_usage;
    public TextView tv_money;
    public TextView tv_time;
    public TextView tv_money_leave;

    public BalanceDetailItem(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        tv_usage = itemView.findViewById(R.id.tv_usage);
        tv_money = itemView.findViewById(R.id.tv_money);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_money_leave = itemView.findViewById(R.id.tv_money_leave);
    }
}
