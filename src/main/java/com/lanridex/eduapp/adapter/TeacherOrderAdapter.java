/*
 * Binds one teacher order per list row: the base adapter inflates item_teacher_order and wraps it
 * in a TeacherOrderHealper, and onBindViewHolder fills it. The method first fills the fields every
 * order shows: number, grade, subject, time range, prices, course icon and service hours. It then
 * switches on the order status to choose which buttons, labels and panels are visible and what
 * each button says. Each of the four buttons carries its row position as a tag under
 * R.id.item_pos, so a click listener can find the order in the list.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.TeacherOrderHealper;
import com.lanridex.eduapp.model.TeacherOrderListResult;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.TimeUtil;

import java.util.List;

public class TeacherOrderAdapter extends BaseAdapter<TeacherOrderListResult.DataBean, TeacherOrderHealper> {

    /**
     * Single shared TimeUtil, used to format the start and end of each row's time range.
     */
    private TimeUtil timeUtil = TimeUtil.getInstance();
    public TeacherOrderAdapter(Context context, List<TeacherOrderListResult.DataBean> list, EventListener listener) {
        super(context, list, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_teacher_order;
    }

    @Override
    public TeacherOrderHealper getViewHelper(View contentView) {
        return new TeacherOrderHealper(contentView);
    }

    @Override
    public void onBindViewHolder(TeacherOrderHealper holder, int position) {
        super.onBindViewHolder(holder, position);

        //按钮记录所在位置，供点击事件使用
        holder.btn_opreate4.setTag(R.id.item_pos, position);
        holder.btn_opreate3.setTag(R.id.item_pos, position);
        holder.btn_opreate2.setTag(R.id.item_pos, position);
        holder.btn_opreate1.setTag(R.id.item_pos, position);

        TeacherOrderListResult.DataBean dataBean = list.get(position);
        String orderNo = dataBean.getOrderNo();//订单号
        String grade = dataBean.getGrade();//年级
        String subTitle = dataBean.getSubTitle();//科目
        String beginTime = dataBean.getTeaBeginTime();//开始时间
        String endTime = dataBean.getTeaEndTime();
        String serviceTime = dataBean.getServeTime() + "";
        // The per-hour price is wrapped with the currency sign and a per-hour suffix, e.g. a price
        // printing as 80 becomes "￥80/小时".
        String price = "￥"+ dataBean.getOnePrice()+"/小时";
        String orderAmount = dataBean.getOrderAmount() + "";
        int orderStatus = dataBean.getOrderStatus();
        String loseCause = dataBean.getLoseCause();//失效原因

        holder.tv_order_no.setText(orderNo);
        holder.tv_class.setText(grade);
        holder.tv_subject.setText(subTitle);
        // Start and end are each formatted by TimeUtil with the same false flag and joined by " -
        // ".
        holder.tv_time.setText(timeUtil.parseTimeChinese(beginTime, false) + " - " + timeUtil.parseTimeChinese(endTime, false));
        holder.tv_price.setText("" + price);
        holder.tv_total_price.setText("" + orderAmount);
        // The icon is loaded on every bind, so a recycled row gets this order's image.
        BitmapLoader.getInstance().loadBitmap(context, dataBean.getFileUrl(), holder.course_icon);
        holder.tv_service_duration.setText(serviceTime + "小时");

        // Rows are recycled, so every branch sets each view it uses explicitly; a view left unset
        // keeps the state of the order previously bound to this holder. A status outside 1–7
        // matches no case, so such a row keeps whatever visibility the previous bind left.
        switch (orderStatus) {
            // Statuses 1, 2 and 3 fall through to one branch and share the pending display.
            case 1:
            case 2:
            case 3: {//待确认 => 联系家长，status为3时可修改价格
                holder.btn_opreate4.setVisibility(View.GONE);
                holder.btn_opreate2.setVisibility(View.GONE);

                holder.btn_opreate1.setVisibility(View.VISIBLE);
                holder.splite_price.setVisibility(View.VISIBLE);
                // A second status field on the bean, separate from orderStatus, controls the
                // price-change button; only a value of 3 shows it.
                int status = dataBean.getStatus();
                if (3 == status) {
                    holder.btn_opreate3.setVisibility(View.VISIBLE);
                    holder.btn_opreate3.setText("修改价格");
                } else {
                    holder.btn_opreate3.setVisibility(View.GONE);
                }
                holder.btn_opreate1.setText("联系家长");
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.splite_price.setVisibility(View.VISIBLE);
                holder.tv_order_status.setVisibility(View.VISIBLE);
                holder.tv_order_status.setText("待确认");
                holder.ll_losecase.setVisibility(View.GONE);
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.iv_unuse.setVisibility(View.GONE);
                holder.ll_service_duration.setVisibility(View.VISIBLE);
            }
            break;
            case 4: {//待开始 => 点击开始、投诉、取消订单、联系家长
                holder.btn_opreate4.setVisibility(View.VISIBLE);
                holder.btn_opreate3.setVisibility(View.VISIBLE);
                holder.btn_opreate2.setVisibility(View.VISIBLE);
                holder.btn_opreate1.setVisibility(View.VISIBLE);
                holder.btn_opreate4.setText("点击开始");
                holder.btn_opreate3.setText("投诉");
                holder.btn_opreate2.setText("取消订单");
                // All four buttons were made visible just above, and a refund status of 1 hides
                // the start and cancel buttons again, leaving complaint and contact. This check
                // must stay after those visibility calls for the hiding to take effect.
                if (dataBean.getRefundStatus() != 1) {
                    holder.btn_opreate4.setVisibility(View.VISIBLE);
                    holder.btn_opreate2.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_opreate4.setVisibility(View.GONE);
                    holder.btn_opreate2.setVisibility(View.GONE);
                }
                holder.btn_opreate1.setText("联系家长");
                holder.ll_losecase.setVisibility(View.GONE);
                holder.tv_order_status.setText("待开始");
                holder.iv_unuse.setVisibility(View.GONE);
                holder.tv_order_status.setVisibility(View.VISIBLE);
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.splite_price.setVisibility(View.VISIBLE);
                holder.ll_service_duration.setVisibility(View.VISIBLE);
            }
            break;
            case 5: {//进行中 => 点击结束、投诉、联系家长
                // In this state the labels move: button 3 ends the session and button 2 files a
                // complaint. Button 2 cancels in status 4 and button 1 complains in status 6, so
                // the button id alone does not name the action; the order status does.
                holder.btn_opreate4.setVisibility(View.GONE);
                holder.btn_opreate3.setVisibility(View.VISIBLE);
                holder.btn_opreate2.setVisibility(View.VISIBLE);
                holder.btn_opreate1.setVisibility(View.VISIBLE);
                holder.btn_opreate3.setText("点击结束");
                holder.btn_opreate2.setText("投诉");
                holder.btn_opreate1.setText("联系家长");
                holder.ll_losecase.setVisibility(View.GONE);
                holder.tv_order_status.setText("进行中");
                holder.iv_unuse.setVisibility(View.GONE);
                holder.tv_order_status.setVisibility(View.VISIBLE);
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.splite_price.setVisibility(View.VISIBLE);
                holder.ll_service_duration.setVisibility(View.VISIBLE);
            }
            break;
            case 6: {//订单完成 => 投诉
                // A completed order keeps only button 1, which is relabelled as complaint.
                holder.btn_opreate4.setVisibility(View.GONE);
                holder.btn_opreate3.setVisibility(View.GONE);
                holder.btn_opreate2.setVisibility(View.GONE);
                holder.btn_opreate1.setVisibility(View.VISIBLE);
                holder.splite_price.setVisibility(View.VISIBLE);
                holder.btn_opreate1.setText("投诉");
                holder.tv_order_status.setText("订单完成");
                holder.ll_losecase.setVisibility(View.GONE);
                holder.ll_price.setVisibility(View.VISIBLE);
                holder.tv_order_status.setVisibility(View.VISIBLE);
                holder.rl_bottom.setVisibility(View.VISIBLE);
                holder.iv_unuse.setVisibility(View.GONE);
                holder.ll_service_duration.setVisibility(View.VISIBLE);
            }
            break;
            case 7: {//已失效 => 显示订单失效原因
                // Expired orders hide the service duration, bottom area, status label and price
                // block, and show the expired mark and the cause panel instead. This branch
                // toggles the bottom area rl_bottom rather than setting each button's visibility.
                holder.ll_service_duration.setVisibility(View.GONE);
                holder.rl_bottom.setVisibility(View.GONE);
                holder.ll_losecase.setVisibility(View.VISIBLE);
                holder.iv_unuse.setVisibility(View.VISIBLE);
                holder.tv_order_status.setVisibility(View.GONE);
                holder.ll_price.setVisibility(View.GONE);
                holder.splite_price.setVisibility(View.GONE);
                holder.tv_lose_reson.setText(loseCause);
            }
            break;
        }
    }
}
