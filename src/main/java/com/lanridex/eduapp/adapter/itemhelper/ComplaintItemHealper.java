/*
 * Caches the avatar and six text views of one complaint list row, each looked up once by id in the
 * constructor. Rebinding a recycled row then costs no further view searches.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.TextView;

import com.lanridex.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ComplaintItemHealper extends ViewHelper {
    /**
     * Circular avatar from the hdodenhof CircleImageView library, found under the shared id icon.
     */
    public CircleImageView icon;
    public TextView tv_name;
    public TextView tv_autonym;
    public TextView tv_area;
    public TextView tv_teacherinfo;
    public TextView tv_time;
    public TextView tv_progress;

    public ComplaintItemHealper(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_autonym = itemView.findViewById(R.id.tv_autonym);
        tv_area = itemView.findViewById(R.id.tv_area);
        tv_teacherinfo = itemView.findViewById(R.id.tv_teacherinfo);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_progress = itemView.findViewById(R.id.tv_progress);
    }
}
