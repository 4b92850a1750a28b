/*
 * Caches the avatar, name, school info, star rating bar and area views of one teacher ranking row,
 * each looked up once by id. It adds no click handling beyond the base class.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;
import com.lanridex.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherRakingItem extends ViewHelper {
    public CircleImageView user_icon;
    public TextView teacher_name;
    public TextView school_info;
    /**
     * Rating widget from the willy ratingbar library.
     */
    public ScaleRatingBar ratingbar;
    public TextView tv_area;

    public TeacherRakingItem(View itemView) {
        super(itemView);
        user_icon = itemView.findViewById(R.id.user_icon);
        teacher_name = itemView.findViewById(R.id.teacher_name);
        school_info = itemView.findViewById(R.id.school_info);
        ratingbar = itemView.findViewById(R.id.ratingbar);
        tv_area = itemView.findViewById(R.id.tv_area);
    }
}
