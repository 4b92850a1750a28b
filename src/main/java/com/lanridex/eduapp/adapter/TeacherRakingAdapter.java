/*
 * Binds a teacher ranking row: avatar, name, a school line with the number of lessons taught, a
 * read-only rating and the area. An empty name or area is written as empty text, so a recycled row
 * does not keep the previous teacher's values.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.TeacherRakingItem;
import com.lanridex.eduapp.bean.netresult.TeacherListResult;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.List;

public class TeacherRakingAdapter extends BaseAdapter<TeacherListResult.DataBean, TeacherRakingItem> {

    public TeacherRakingAdapter(Context context, List<TeacherListResult.DataBean> list, EventListener listener) {
        super(context, list, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_teacher_teacherlist;
    }

    @Override
    public TeacherRakingItem getViewHelper(View contentView) {
        return new TeacherRakingItem(contentView);
    }

    @Override
    public void onBindViewHolder(TeacherRakingItem holder, int position) {

        super.onBindViewHolder(holder, position);

        TeacherListResult.DataBean dataBean = list.get(position);

        String headImg = dataBean.getHeadImg();
        BitmapLoader.getInstance().loadBitmap(context,headImg,holder.user_icon);

        String userName = dataBean.getUserName();
        // A null or empty name clears the text from the recycled row. The area below
        // works the same way.
        if (!TextUtils.isEmpty(userName))holder.teacher_name.setText(userName);
        else holder.teacher_name.setText("");

        String universty = dataBean.getUniversty();
        int orderNumber = dataBean.getOrderNumber();
        // University and lesson count are joined into one line, e.g. a count of 12 gives
        // "<university> | 已授课12次".
        holder.school_info.setText(universty + " | 已授课"+orderNumber+"次");

        // Indicator mode makes the rating bar display-only, so touching it cannot change the
        // score.
        holder.ratingbar.setIsIndicator(true);
        double orderGrade = dataBean.getOrderGrade();
        // The double grade is narrowed to float because that is the type RatingBar.setRating
        // takes.
        holder.ratingbar.setRating((float) orderGrade);

        String areaName = dataBean.getAreaName();
        if (!TextUtils.isEmpty(areaName)){
            holder.tv_area.setText(areaName);
        } else {
            holder.tv_area.setText("");
        }
    }
}
