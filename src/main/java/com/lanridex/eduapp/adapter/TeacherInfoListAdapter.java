/*
 * Binds teacher list entries into item_courseinfo rows: a shortened name, avatar, hourly price, a
 * university and taught-count line, and a real-name status badge.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.TeacherInfoItemHelper;
import com.lanridex.eduapp.bean.netresult.TeacherListResult;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.List;

public class TeacherInfoListAdapter extends BaseAdapter<TeacherListResult.DataBean, TeacherInfoItemHelper> {


    public TeacherInfoListAdapter(Context context, List<TeacherListResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_courseinfo;
    }

    @Override
    public TeacherInfoItemHelper getViewHelper(View contentView) {
        return new TeacherInfoItemHelper(contentView);
    }

    @Override
    public void onBindViewHolder(TeacherInfoItemHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        String username = list.get(position).getUserName();
        if (!TextUtils.isEmpty(username)) {
            // Names longer than four characters keep their first four characters plus "...", so a
            // six-character name shows as its first four followed by the ellipsis.
            if (username.length() > 4) {
                username = username.substring(0, 4) + "...";
            }
            holder.tv_name.setText(username);
        } else {
            holder.tv_name.setText("");
        }

        String headImg = list.get(position).getHeadImg();
        BitmapLoader.getInstance().loadBitmap(context, headImg, holder.icon);
        String price = "" + list.get(position).getSubjectMoney();
        if (!TextUtils.isEmpty(price)) {
            holder.tv_price.setText("￥" + price + "/小时");
        }

        String universty = list.get(position).getUniversty();
        double number = list.get(position).getOrderNumber();

        // The university alone decides whether this line shows, with the order count appended
        // after it.
        if (!TextUtils.isEmpty(universty)) {
            holder.tv_teacherinfo.setText(universty + " | 已授课" + number + "次");
        } else {
            holder.tv_teacherinfo.setText("");
        }

        String status = list.get(position).getIsRealAuth();

        // Status "2" picks the verified label, color_F85F45 text and the pink rounded background;
        // any other value, null included, picks the unverified label with white text and the oval
        // background.
        holder.tv_autonym.setText("2".equals(status) ? "已实名" : "未认证");
        holder.tv_autonym.setTextColor("2".equals(status) ? context.getResources().getColor(R.color.color_F85F45) : context.getResources().getColor(R.color.white));
        holder.tv_autonym.setBackground("2".equals(status) ? context.getResources().getDrawable(R.drawable.back_round_pink) : context.getResources().getDrawable(R.drawable.translate_oval_back));
    }
}
