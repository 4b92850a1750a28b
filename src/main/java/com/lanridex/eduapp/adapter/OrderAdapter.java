/*
 * Binds a user's orders, with layout driven by order status. getItemViewType returns the status
 * itself, and both bind helpers read it back to decide the status label or unusable icon, the
 * price and failure-reason sections, whether the verification code shows, and which of three
 * action buttons appear and what they say. The buttons and the row view are tagged with the
 * position, so click handlers can find the order. initBaseInfo runs before initBottomOpreate, and
 * both set iv_order_status the same way for each known status.
 */
package com.lanridex.eduapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.itemhelper.OrderItemHelper;
import com.lanridex.eduapp.bean.netresult.OrderUserQueryResult;
import com.lanridex.eduapp.utils.BitmapLoader;

import java.util.List;

public class OrderAdapter extends BaseAdapter<OrderUserQueryResult.DataBean,OrderItemHelper> {
    /**
     * These order status codes double as RecyclerView view types and as switch cases. Code 7 is
     * drawn with the unusable icon instead of a text label.
     */
    public static final int ORDER_PUBLISH = 1;//发布成功
    public static final int ORDER_SELECT = 2;//待选择
    public static final int ORDER_PAY = 3;//待付款
    public static final int ORDER_START = 4;//待开始
    public static final int ORDER_ING = 5;//进行中
    public static final int ORDER_COMPLETE = 6;//已完成
    public static final int ORDER_USEABLE = 7;//不可用

    public OrderAdapter(Context context, List<OrderUserQueryResult.DataBean> list, EventListener eventListener) {
        super(context, list, eventListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_order;
    }

    @Override
    public OrderItemHelper getViewHelper(View contentView) {
        return new OrderItemHelper(contentView);
    }

    @Override
    public int getItemViewType(int position) {
        OrderUserQueryResult.DataBean order = list.get(position);
        return order.getOrderStatus();
    }

    @Override
    public void onBindViewHolder(OrderItemHelper holder, int position) {
        super.onBindViewHolder(holder, position);

        // Tags are rewritten on every bind because holders are recycled and their positions
        // change.
        holder.tv_opeate1.setTag(R.id.item_pos,position);
        holder.tv_opeate2.setTag(R.id.item_pos,position);
        holder.tv_opeate3.setTag(R.id.item_pos,position);

        holder.itemView.setTag(R.id.item_pos,position);
        OrderUserQueryResult.DataBean order = list.get(position);

        initBaseInfo(holder, position, order);
        initBottomOpreate(holder, position, order);
    }

    private void initBaseInfo(OrderItemHelper holder, int position, OrderUserQueryResult.DataBean order) {

        //订单号
        String orderid = order.getOrderNo();
        if(!TextUtils.isEmpty(orderid))
            holder.tv_order_num.setText("订单号："+orderid);
        else
            holder.tv_order_num.setText("");

        //订单时长
        double serveTime = order.getServeTime();
        // The double is concatenated directly, so 2.0 hours shows as "2.0小时" and 1.5 as "1.5小时".
        holder.tv_duration_value.setText(serveTime+"小时");

        //订单时间
        String timeStart = order.getTeaBeginTime();
        String timeEnd = order.getTeaEndTime();

        // Both the start and end times are needed. If either is missing, the whole time line is
        // blank rather than half-filled.
        if(!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeEnd))
            holder.tv_time.setText("时间："+timeStart+" - "+timeEnd);
        else
            holder.tv_time.setText("");

        //年级
        String grade = order.getGrade();
        if(!TextUtils.isEmpty(grade))
            holder.tv_grade.setText("年级："+grade);
        else
            holder.tv_grade.setText("");

        //订单金额
        double onePrice = order.getOnePrice();
        // The unit price also goes through double-to-string concatenation: 150.0 becomes
        // "150.0元/小时".
        String price = onePrice+"";
        if(!TextUtils.isEmpty(price))
            holder.tv_price_value.setText(price+"元/小时");
        //科目
        String subject = order.getSubTitle();
        if(!TextUtils.isEmpty(subject))
            holder.tv_subject.setText("科目："+subject);
        else
            holder.tv_subject.setText("");

        //核销码
        String destroyCode = order.getVerifyNumber();
        if(!TextUtils.isEmpty(destroyCode))
            holder.tv_code.setText("核销码："+destroyCode);
        else
            holder.tv_code.setText("");

        //订单状态
        int status = getItemViewType(position);
        // Statuses are tested in a fixed order. Status 7 and any unknown status get "", and for 7
        // the label is hidden just below anyway.
        holder.tv_status.setText(status == ORDER_PUBLISH? "发布成功":status == ORDER_SELECT?"待选择":status == ORDER_PAY?"待付款":status == ORDER_ING?"进行中":status == ORDER_START?"待开始":status == ORDER_COMPLETE?"已完成":"" );


        // Status 7 swaps the text label for the unusable image. Every other status shows the text
        // and hides the image, which resets recycled rows.
        if(status == ORDER_USEABLE){
            holder.tv_status.setVisibility(View.GONE);
            holder.iv_order_status.setVisibility(View.VISIBLE);
            holder.iv_order_status.setImageResource(R.mipmap.item_icon_unusable);
        }else{
            holder.iv_order_status.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);

        }
        //订单金额部分
        int itemViewType = getItemViewType(position);
        // The price section and its divider appear only for orders awaiting payment, not started,
        // or in progress.
        boolean showprice = itemViewType == ORDER_PAY || itemViewType == ORDER_START || itemViewType == ORDER_ING;
        holder.rl_order_price.setVisibility(showprice ? View.VISIBLE : View.GONE);
        holder.view_price.setVisibility(showprice ? View.VISIBLE : View.GONE);

        //失效原因部分
        holder.rl_reson.setVisibility(itemViewType == ORDER_USEABLE?View.VISIBLE:View.GONE);
        //失效原因
        String lossReason = order.getLoseCause();
        if(!TextUtils.isEmpty(lossReason))
            holder.tv_faliuer_resonvalue.setText(lossReason);
        else
            holder.tv_faliuer_resonvalue.setText("");
        //订单总价
        double orderAmount = order.getOrderAmount();

        //实际金额
        double realAmount = order.getRealAmount();

        // Totals are filled for every order, even when the price section is hidden. An order
        // amount of 300.0 shows "总价：300.0元".
        holder.tv_price_total.setText("总价："+orderAmount+"元");
        holder.tv_pay_totalvalue.setText("￥"+realAmount);


        //核销码
        holder.tv_code.setVisibility(itemViewType == ORDER_ING || itemViewType == ORDER_START? View.VISIBLE:View.GONE);

        //老师头像
        String fileUrl = order.getFileUrl();
        BitmapLoader.getInstance().loadBitmap(context,fileUrl,holder.icon);

    }


    private void initBottomOpreate(OrderItemHelper helper, int position, OrderUserQueryResult.DataBean order) {

        int itemViewType = getItemViewType(position);
        // The bottom action bar is hidden only for unusable orders. Its buttons are still set in
        // the switch below.
        helper.view_bootom_opreate.setVisibility(itemViewType == ORDER_USEABLE? View.GONE : View.VISIBLE);
        // There is no default branch, so an unknown status changes no button. Because the view
        // type equals the status, a holder is only reused by rows of that same status.
        switch (itemViewType) {
            case ORDER_PUBLISH:{
                helper.tv_opeate3.setVisibility(View.GONE);
                helper.tv_opeate1.setVisibility(View.VISIBLE);
                helper.tv_opeate2.setVisibility(View.GONE);
                helper.iv_order_status.setVisibility(View.GONE);

                // Published orders and orders awaiting selection both show a single cancel button.
                helper.tv_opeate1.setText("取消订单");
                break;
            }
            case ORDER_SELECT:{
                helper.tv_opeate3.setVisibility(View.GONE);
                helper.tv_opeate2.setVisibility(View.GONE);
                helper.tv_opeate1.setVisibility(View.VISIBLE);
                helper.iv_order_status.setVisibility(View.GONE);

                helper.tv_opeate1.setText("取消订单");
                break;
            }
            // Orders awaiting payment show all three buttons: pay in the first, contact the
            // teacher in the second, cancel in the third.
            case ORDER_PAY:{
                helper.tv_opeate3.setVisibility(View.VISIBLE);
                helper.tv_opeate2.setVisibility(View.VISIBLE);
                helper.tv_opeate1.setVisibility(View.VISIBLE);
                helper.iv_order_status.setVisibility(View.GONE);
                helper.tv_opeate1.setText("立即支付");
                helper.tv_opeate2.setText("联系老师");
                helper.tv_opeate3.setText("取消订单");
                break;
            }
            // In-progress orders offer contacting the teacher and a complaint; cancel is hidden.
            case ORDER_ING:{

                helper.tv_opeate1.setVisibility(View.VISIBLE);
                helper.tv_opeate2.setVisibility(View.VISIBLE);
                helper.tv_opeate3.setVisibility(View.GONE);
                helper.iv_order_status.setVisibility(View.GONE);

                helper.tv_opeate1.setText("联系老师");
                helper.tv_opeate2.setText("投诉");
                break;
            }
            case ORDER_START:{
                helper.tv_opeate1.setVisibility(View.VISIBLE);
                helper.tv_opeate2.setVisibility(View.VISIBLE);
                helper.tv_opeate3.setVisibility(View.VISIBLE);
                helper.iv_order_status.setVisibility(View.GONE);

                helper.tv_opeate1.setText("联系老师");
                helper.tv_opeate2.setText("投诉");
                helper.tv_opeate3.setText("取消订单");
                // A refund status of 1 hides the cancel button again, overriding the visible state
                // set a few lines above.
                helper.tv_opeate3.setVisibility(order.getRefundStatus() == 1 ? View.GONE : View.VISIBLE);
                break;
            }
            case ORDER_USEABLE:{
                helper.tv_opeate1.setVisibility(View.GONE);
                helper.tv_opeate2.setVisibility(View.GONE);
                helper.tv_opeate3.setVisibility(View.GONE);
                helper.iv_order_status.setVisibility(View.VISIBLE);
                helper.iv_order_status.setImageResource(R.mipmap.item_icon_unusable);
                break;
            }
            // A completed order with evaluate 0 shows "评价" and "投诉" in two buttons. Otherwise "投诉"
            // moves to the first button and the second is hidden. The second button's text is not
            // updated in that case, but it is not visible.
            case ORDER_COMPLETE:{
                helper.tv_opeate3.setVisibility(View.GONE);
                helper.tv_opeate1.setVisibility(View.VISIBLE);
                helper.iv_order_status.setVisibility(View.GONE);
                if(order.getEvaluate() == 0){
                    helper.tv_opeate1.setText("评价");
                    helper.tv_opeate2.setText("投诉");
                    helper.tv_opeate2.setVisibility(View.VISIBLE);
                }else{
                    helper.tv_opeate1.setText("投诉");
                    helper.tv_opeate2.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
