/*
 * Caches the avatar and the name, tv_autonym, teacher info, area and price texts of one teacher
 * row, each found once by id. A missing id leaves its field null.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.TextView;

import com.lanridex.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherInfoItemHelper extends ViewHelper {
    /**
     * CircleImageView from the hdodenhof library crops the avatar to a circle.
     */
    public CircleImageView icon;
    public TextView tv_name;
    public TextView tv_autonym;
    public TextView tv_teacherinfo;
    public TextView tv_area;
    public TextView tv_price;

    public TeacherInfoItemHelper(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_autonym = itemView.findViewById(R.id.tv_autonym);
        tv_teacherinfo = itemView.findViewById(R.id.tv_teacherinfo);
        tv_area = itemView.findViewById(R.id.tv_area);
        tv_price = itemView.findViewById(R.id.tv_price);
    }
}
