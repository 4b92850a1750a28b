/*
 * Binds a teacher's home-page order entries into item_teacher_home rows: location, grade and
 * subject, optional description, time range and price. The type passed to the constructor fixes
 * the price format for the whole adapter: a min–max range for type 1 and a single price for any
 * other value.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.TeacherHomeOrderListHelper;
import com.lanridex.eduapp.bean.netresult.teacher.HomeOrderListResult;

import java.util.List;

public class TeacherHomeOrderListAdapter extends BaseAdapter<HomeOrderListResult.DataBean, TeacherHomeOrderListHelper> {


    /**
     * Defaults to 1, but the constructor always overwrites it with its argument.
     */
    private int type = 1;

    public TeacherHomeOrderListAdapter(Context context,int type, List<HomeOrderListResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
        this.type=type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_teacher_home;
    }

    @Override
    public TeacherHomeOrderListHelper getViewHelper(View contentView) {
        return new TeacherHomeOrderListHelper(contentView);
    }

    @Override
    public void onBindViewHolder(TeacherHomeOrderListHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        HomeOrderListResult.DataBean re = list.get(position);
        String areaName = re.getAreaName();
        String teaAddress = re.getTeaAddress();

        // Area name and address are joined with no separator, each part is skipped when empty, and
        // if both are empty the view is cleared.
        StringBuffer area = new StringBuffer();
        if (!TextUtils.isEmpty(areaName)) {
            area.append(areaName);
        }

        if (!TextUtils.isEmpty(teaAddress)) {
            area.append(teaAddress);
        }

        if (!TextUtils.isEmpty(area.toString())) {
            holder.tv_area.setText(area.toString());
        } else {
            holder.tv_area.setText("");
        }


        String grade = re.getGrade();
        String subTitle = re.getSubTitle();

        // Only the grade decides whether the line shows; the subject is appended directly after
        // it.
        if (!TextUtils.isEmpty(grade)) {
            holder.tv_grade.setText(grade + subTitle);
        } else {
            holder.tv_grade.setText("");
        }

        String orderDesc = re.getOrderDesc();

        // The description view is collapsed when there is none, so the row shrinks instead of
        // keeping a blank line.
        if (!TextUtils.isEmpty(orderDesc)) {
            holder.tv_order_descr.setVisibility(View.VISIBLE);
            holder.tv_order_descr.setText(orderDesc);
        }else{
            holder.tv_order_descr.setVisibility(View.GONE);
        }

        String beginTime = re.getTeaBeginTime();

        String endTime = re.getTeaEndTime();
        // Both ends are needed for the time line; with only one, the line is cleared.
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            holder.tv_order_time.setText("时间："+beginTime + " - " + endTime);
        } else {
            holder.tv_order_time.setText("");
        }

        if (type == 1) {
            double minPrice = re.getMinPrice();
            double maxPrice = re.getMaxPrice();
            // Prices are cast to int, dropping fractions: 80.9 and 120.0 show as 80元 -120元.
            holder.tv_price.setText((int)minPrice + "元 -" + (int)maxPrice+"元");
        } else {
            double onePrice = re.getOnePrice();
            holder.tv_price.setText((int)onePrice+"元");
        }
    }


}
