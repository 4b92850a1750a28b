/*
 * Caches the grade, price, description, time and area texts of one order row on a teacher's home
 * list, each found once by id. It adds no click handling beyond the base class.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.TextView;

import com.lanridex.eduapp.R;

public class TeacherHomeOrderListHelper extends ViewHelper {
    public TextView tv_grade;
    public TextView tv_price;
    public TextView tv_order_descr;
    public TextView tv_order_time;
    public TextView tv_area;

    public TeacherHomeOrderListHelper(View itemView) {
        super(itemView);
        tv_grade = itemView.findViewById(R.id.tv_grade);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_order_descr = itemView.findViewById(R.id.tv_order_descr);
        tv_order_time = itemView.findViewById(R.id.tv_order_time);
        tv_area = itemView.findViewById(R.id.tv_area);
    }


}
