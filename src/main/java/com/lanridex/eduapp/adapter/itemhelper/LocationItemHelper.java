/*
 * Holds the name and detail texts of one location row, plus an image view under tb_selector that
 * binding code can use to mark a row.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;

public class LocationItemHelper extends ViewHelper {
    public TextView tvLocation;
    public TextView tvLocationDEtail;
    public ImageView tbSlector;

    public LocationItemHelper(View itemView) {
        super(itemView);
        tvLocation = itemView.findViewById(R.id.tv_locate);
        tvLocationDEtail = itemView.findViewById(R.id.tv_locate_detail);
        tbSlector = itemView.findViewById(R.id.tb_selector);
    }
}
