/*
 * Binds the teachers offered for an order into item_order_teacherlist rows, one DataBean per row.
 * Each bind fills the name, the hourly price, a university and taught-count line and the avatar.
 * It also sets up two action buttons tagged with the row position and hides the third.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.OrderTeacherListHelper;
import com.lanridex.eduapp.bean.netresult.OrderTeacherListResult;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.List;

public class OrderTeacherListAdapter extends BaseAdapter<OrderTeacherListResult.DataBean, OrderTeacherListHelper> {

    public OrderTeacherListAdapter(Context context, List<OrderTeacherListResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_order_teacherlist;
    }

    @Override
    public OrderTeacherListHelper getViewHelper(View contentView) {
        return new OrderTeacherListHelper(contentView);
    }

    @Override
    public void onBindViewHolder(OrderTeacherListHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both action buttons carry the row index under R.id.item_pos so the shared event listener
        // can look up which teacher was tapped.
        holder.tv_opeate1.setTag(R.id.item_pos,position);
        holder.tv_opeate2.setTag(R.id.item_pos,position);
        OrderTeacherListResult.DataBean result = list.get(position);

        String userName = result.getUserName();
        // An empty name clears the view's current text.
        if (!TextUtils.isEmpty(userName)) {
            holder.tv_name.setText(userName);
        } else {
            holder.tv_name.setText("");
        }

        // The money value becomes text through string concatenation and is wrapped in the ￥ prefix
        // and the /小时 suffix, then colored clor_FF892A.
        String price = "" + result.getMoney();
        holder.tv_price.setText("￥" + price + "/小时");
        holder.tv_price.setTextColor(context.getResources().getColor(R.color.clor_FF892A));

        String universty = result.getUniversty();
        String orderNumber = result.getOrderNumber();
        // Only the order number decides whether the info line shows; the university is placed
        // before it with a " | " separator.
        if (!TextUtils.isEmpty(orderNumber)) {
            holder.tv_teacherinfo.setText(universty + " | 已授课" + orderNumber + "次");
        } else {
            holder.tv_teacherinfo.setText("");
        }
        // Rows here use two actions, so the third button is removed from the layout and the first
        // two get fixed labels on every bind.
        holder.tv_opeate3.setVisibility(View.GONE);
        holder.tv_opeate1.setText("选择老师");
        holder.tv_opeate2.setText("联系老师");
        BitmapLoader.getInstance().loadBitmap(context, result.getHeadImg(), holder.icon);
    }
}
