/*
 * Caches the views of one order row: number, status text and image, grade, code, subject, time,
 * price and duration blocks, reason texts, and a bottom bar of three action buttons.
 * setEventListener first lets the base class route taps on the whole row. It then wires the three
 * buttons to the same listener through one shared click handler, so the listener tells taps apart
 * by the View it receives.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;

public class OrderItemHelper extends ViewHelper {
    public TextView tv_order_num;
    public ImageView icon;
    public TextView tv_status;
    public ImageView iv_order_status;
    public TextView tv_grade;
    public TextView tv_code;
    public TextView tv_subject;
    public TextView tv_time;
    public RelativeLayout rl_order_price;
    public TextView tv_duration_value;
    public RelativeLayout view_price;
    public TextView tv_price_value;
    public TextView tv_pay_totalvalue;
    public TextView tv_price_total;
    public RelativeLayout rl_reson;
    public TextView tv_faliuer_resonvalue;
    public TextView tv_refuse_resonvalue;
    public RelativeLayout view_bootom_opreate;
    public TextView tv_opeate1;
    public TextView tv_opeate2;
    public TextView tv_opeate3;

    public OrderItemHelper(View itemView) {
        super(itemView);
        tv_order_num = itemView.findViewById(R.id.tv_order_num);
        icon = itemView.findViewById(R.id.icon);
        tv_status = itemView.findViewById(R.id.tv_status);
        iv_order_status = itemView.findViewById(R.id.iv_order_status);
        tv_grade = itemView.findViewById(R.id.tv_grade);
        tv_code = itemView.findViewById(R.id.tv_code);
        tv_subject = itemView.findViewById(R.id.tv_subject);
        tv_time = itemView.findViewById(R.id.tv_time);
        rl_order_price = itemView.findViewById(R.id.rl_order_price);
        tv_duration_value = itemView.findViewById(R.id.tv_duration_value);
        view_price = itemView.findViewById(R.id.view_price);
        tv_price_value = itemView.findViewById(R.id.tv_price_value);
        tv_pay_totalvalue = itemView.findViewById(R.id.tv_pay_totalvalue);
        tv_price_total = itemView.findViewById(R.id.tv_price_total);
        rl_reson = itemView.findViewById(R.id.rl_reson);
        tv_faliuer_resonvalue = itemView.findViewById(R.id.tv_faliuer_resonvalue);
        tv_refuse_resonvalue = itemView.findViewById(R.id.tv_refuse_resonvalue);
        view_bootom_opreate = itemView.findViewById(R.id.view_bootom_opreate);
        // The action buttons are searched inside the bottom bar rather than the whole row. The
        // layout must therefore contain view_bootom_opreate, or this line throws a
        // NullPointerException.
        tv_opeate1 = view_bootom_opreate.findViewById(R.id.tv_opeate1);
        tv_opeate2 = view_bootom_opreate.findViewById(R.id.tv_opeate2);
        tv_opeate3 = view_bootom_opreate.findViewById(R.id.tv_opeate3);
    }

    /**
     * Calls the base version first, so the whole row and the three buttons share one listener; the
     * buttons are wired only when a listener is given.
     */
    @Override
    public void setEventListener(BaseAdapter.EventListener eventListener) {

        super.setEventListener(eventListener);
        if (eventListener != null) {

            tv_opeate1.setOnClickListener(l);
            tv_opeate2.setOnClickListener(l);
            tv_opeate3.setOnClickListener(l);
        }
    }

    /**
     * Field initialisers run before the constructor body, so this handler exists by the time
     * setEventListener is called. It reads the inherited field at click time, so it forwards to
     * whichever listener was stored last.
     */
    private View.OnClickListener l = v -> eventListener.onClick(v);
}
