/*
 * Caches the avatar, name, teacher info, area and price views of one teacher row, plus three
 * action buttons in a bottom bar. Once a listener is set, taps on the row and on each button all
 * reach that one listener, which can tell them apart by the View passed in.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderTeacherListHelper extends ViewHelper {


    public CircleImageView icon;
    public TextView tv_name;
    public TextView tv_teacherinfo;
    public TextView tv_area;
    public TextView tv_price;
    public TextView tv_opeate1;
    public TextView tv_opeate2;
    public TextView tv_opeate3;


    public OrderTeacherListHelper(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_teacherinfo = itemView.findViewById(R.id.tv_teacherinfo);
        tv_area = itemView.findViewById(R.id.tv_area);
        tv_price = itemView.findViewById(R.id.tv_price);

        // The buttons are found inside view_bottom_opreate, so a layout without that container
        // makes the next line throw a NullPointerException.
        View bottomOp = itemView.findViewById(R.id.view_bottom_opreate);
        tv_opeate1 = bottomOp.findViewById(R.id.tv_opeate1);
        tv_opeate2 = bottomOp.findViewById(R.id.tv_opeate2);
        tv_opeate3 = bottomOp.findViewById(R.id.tv_opeate3);
    }

    @Override
    public void setEventListener(BaseAdapter.EventListener eventListener) {

        super.setEventListener(eventListener);
        if (eventListener != null) {

            tv_opeate1.setOnClickListener(listener);
            tv_opeate2.setOnClickListener(listener);
            tv_opeate3.setOnClickListener(listener);
        }
    }

    /**
     * Reads the inherited field when tapped, not when the handler is created.
     */
    private View.OnClickListener listener = v -> eventListener.onClick(v);
}
