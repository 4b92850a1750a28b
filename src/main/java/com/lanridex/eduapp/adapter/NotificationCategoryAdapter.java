/*
 * Binds notification category rows. A string message type picks the category title and icon, and
 * the row also shows the latest content and creation time. Missing text fields become empty
 * strings, so reused rows do not show stale values.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.NotificationCategoryHelper;
import com.lanridex.eduapp.bean.netresult.NotificationCategoryResult;

import java.util.List;

public class NotificationCategoryAdapter extends BaseAdapter<NotificationCategoryResult.DataBean,NotificationCategoryHelper> {

    public NotificationCategoryAdapter(Context context, List<NotificationCategoryResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_notification_category;
    }

    @Override
    public NotificationCategoryHelper getViewHelper(View contentView) {
        return new NotificationCategoryHelper(contentView);
    }

    @Override
    public void onBindViewHolder(NotificationCategoryHelper holder, int position) {
        super.onBindViewHolder(holder, position);

        NotificationCategoryResult.DataBean dataBean = list.get(position);

        // The type is a String, and a switch on a null String throws NullPointerException. That is
        // why a missing type is turned into "" before the switch.
        String messageType = dataBean.getMessageType();
        // With no type the row is still bound; content and time are set below.
        if(TextUtils.isEmpty(messageType))
            messageType = "";

        // Types are compared as strings. Any value other than "1", "2" or "3" clears the title and
        // icon.
        switch (messageType){
            //1系统通知  2订单通知 3活动通知
            case "1":
                // Type "1" gets the system title and icon, "2" the order ones and "3" the activity
                // ones. An integer-looking value such as "01" does not match any case.
                holder.tv_message_title.setText("系统通知");
                holder.iv_icon.setImageResource(R.mipmap.icon_message_system);
                break;
            case "2":
                holder.tv_message_title.setText("订单通知");
                holder.iv_icon.setImageResource(R.mipmap.icon_notification_order);
                break;
            case "3":
                holder.tv_message_title.setText("活动通知");
                holder.iv_icon.setImageResource(R.mipmap.icon_message_active);
                break;
            default:
                holder.tv_message_title.setText("");
                // Setting a null drawable removes the icon a recycled row may still hold.
                holder.iv_icon.setImageDrawable(null);
        }

        //内容
        String content = dataBean.getContent();
        // Content and time are set in both branches for the same reason, so reused rows are
        // cleared.
        if(!TextUtils.isEmpty(content))
            holder.tv_message_content.setText(content);
        else
            holder.tv_message_content.setText("");
        //时间
        String createTime = dataBean.getCreateTime();
        if(!TextUtils.isEmpty(createTime))
            holder.tv_message_time.setText(createTime);
        else
            holder.tv_message_time.setText("");
    }
}
