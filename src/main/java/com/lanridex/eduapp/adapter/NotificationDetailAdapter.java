/*
 * Binds individual notification messages: creation time, message content, and a title and small
 * icon chosen by an integer message type. Empty text fields are shown as empty strings.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.NotificationDetailHelper;
import com.lanridex.eduapp.bean.netresult.NotificationDetailResult;

import java.util.List;

public class NotificationDetailAdapter extends BaseAdapter<NotificationDetailResult.DataBean, NotificationDetailHelper> {

    public NotificationDetailAdapter(Context context, List<NotificationDetailResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_notification_detail;
    }

    @Override
    public NotificationDetailHelper getViewHelper(View contentView) {
        return new NotificationDetailHelper(contentView);
    }

    @Override
    public void onBindViewHolder(NotificationDetailHelper holder, int position) {
        super.onBindViewHolder(holder, position);

        NotificationDetailResult.DataBean result = list.get(position);

        String createTime = result.getCreateTime();

        if(!TextUtils.isEmpty(createTime))
            holder.tv_time.setText(createTime);
        else
            holder.tv_time.setText("");

        String messageContent = result.getMessageContent();

        if(!TextUtils.isEmpty(messageContent))
            holder.tv_content.setText(messageContent);
        else
            holder.tv_content.setText("");

        // Here the type is an int, and only 1 and 2 are matched exactly. Every other value,
        // including 0 or 5, falls through to the activity title and icon. A type of 5 shows "活动通知"
        // with the activity icon.
        int messageType = result.getMessageType();

        // The title and the icon use the same nested test, so they always agree for a given type.
        holder.tv_title.setText(messageType == 1?"系统通知":messageType == 2?"订单通知":"活动通知");
        holder.iv_icon.setImageResource(messageType == 1? R.mipmap.icon_notificaton_syssmall:messageType == 2? R.mipmap.icon_notificaton_ordersmall:R.mipmap.icon_notificaton_actsmall);
    }
}
