/*
 * Binds complaint records to user rows. Each row loads the avatar from its URL and shows the user
 * name and complaint text, falling back to empty text. The submit time is hidden when missing, and
 * a reply status label and colour are chosen from a single flag.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.ComplaintItemHealper;
import com.lanridex.eduapp.bean.netresult.ComplaintResult;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.List;

public class ComplaintAdapter extends BaseAdapter<ComplaintResult.DataBean, ComplaintItemHealper> {

    public ComplaintAdapter(Context context, List<ComplaintResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_userinfo_item;
    }

    @Override
    public ComplaintItemHealper getViewHelper(View contentView) {
        return new ComplaintItemHealper(contentView);
    }

    @Override
    public void onBindViewHolder(ComplaintItemHealper holder, int position) {
        super.onBindViewHolder(holder, position);
        ComplaintResult.DataBean complaint = list.get(position);

        String iconRes = complaint.getHeadImg();
        BitmapLoader.getInstance().loadBitmap(context, iconRes, holder.icon);

        String userName = complaint.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            holder.tv_name.setText(userName);
        } else {
            holder.tv_name.setText("");
        }

        String complainContent = complaint.getComplainContent();     // 举报内容
        if (!TextUtils.isEmpty(complainContent)) {
            holder.tv_teacherinfo.setText(complainContent);
        } else {
            holder.tv_teacherinfo.setText("");
        }

        String createTime = complaint.getCreateTime();  // 投诉时间
        if (!TextUtils.isEmpty(createTime)) {
            // The time view is made visible again here because a recycled row may have hidden it
            // for a record with no time.
            holder.tv_time.setText(createTime);
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }

        int replyStatus = complaint.getReplyStatus();
        // Only 1 means awaiting a reply, shown in the highlight colour. Every other value reads as
        // replied in grey. For example, 0 and 2 both show as replied.
        holder.tv_progress.setText(replyStatus == 1 ? "待回复" : "已回复");
        holder.tv_progress.setTextColor(replyStatus == 1 ? context.getResources().getColor(R.color.color_0383FB) : context.getResources().getColor(R.color.color_999999));

    }
}
