/*
 * Caches the views of one order row in the teacher's order list: order number and status, course
 * icon, class, subject, time, price, service duration, total price, lose reason, four action
 * buttons, an image under iv_unuse, a bottom bar and a price divider. All are looked up once by id
 * in the constructor. Once a listener is set, the row and all four buttons send their taps to it.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;

public class TeacherOrderHealper extends ViewHelper {
    public TextView tv_order_no;
    public TextView tv_order_status;
    public ImageView course_icon;
    public TextView tv_class;
    public TextView tv_subject;
    public TextView tv_time;
    public TextView tv_price;
    public TextView tv_modify;
    public LinearLayout ll_service_duration;
    public LinearLayout ll_price;
    public LinearLayout ll_losecase;
    public TextView tv_total_price;
    public TextView tv_service_duration;
    public TextView tv_lose_reson;
    public TextView btn_opreate1;
    public TextView btn_opreate2;
    public TextView btn_opreate3;
    public TextView btn_opreate4;
    public ImageView iv_unuse;
    public RelativeLayout rl_bottom;
    public View splite_price;

    public TeacherOrderHealper(View itemView) {
        super(itemView);
        tv_order_no = itemView.findViewById(R.id.tv_order_no);
        tv_order_status = itemView.findViewById(R.id.tv_order_status);
        course_icon = itemView.findViewById(R.id.course_icon);
        tv_class = itemView.findViewById(R.id.tv_class);
        tv_subject = itemView.findViewById(R.id.tv_subject);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_modify = itemView.findViewById(R.id.tv_modify);
        ll_service_duration = itemView.findViewById(R.id.ll_service_duration);
        ll_price = itemView.findViewById(R.id.ll_price);
        ll_losecase = itemView.findViewById(R.id.ll_losecase);
        tv_total_price = itemView.findViewById(R.id.tv_total_price);
        tv_service_duration = itemView.findViewById(R.id.tv_service_duration);
        tv_lose_reson = itemView.findViewById(R.id.tv_lose_reson);
        // The buttons are searched across the whole row, not inside a bottom container as some
        // other helpers do, so they may sit anywhere in the layout.
        btn_opreate1 = itemView.findViewById(R.id.btn_opreate1);
        btn_opreate2 = itemView.findViewById(R.id.btn_opreate2);
        btn_opreate3 = itemView.findViewById(R.id.btn_opreate3);
        btn_opreate4 = itemView.findViewById(R.id.btn_opreate4);
        iv_unuse = itemView.findViewById(R.id.iv_unuse);
        rl_bottom = itemView.findViewById(R.id.rl_bottom);
        splite_price = itemView.findViewById(R.id.splite_price);
    }

    /**
     * Unlike OrderItemHelper, the listener is attached to each button directly with no wrapping
     * lambda. This works because EventListener is itself a View.OnClickListener.
     */
    @Override
    public void setEventListener(BaseAdapter.EventListener eventListener) {
        super.setEventListener(eventListener);
        // The same listener gets clicks from the row and all four buttons, so it can only tell
        // them apart by the View argument, for example by its id.
        if (eventListener != null) {
            btn_opreate4.setOnClickListener(eventListener);
            btn_opreate3.setOnClickListener(eventListener);
            btn_opreate2.setOnClickListener(eventListener);
            btn_opreate1.setOnClickListener(eventListener);
        }
    }
}
