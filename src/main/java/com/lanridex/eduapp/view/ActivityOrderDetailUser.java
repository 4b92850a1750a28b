/*
 * Shows one tutoring order to the user who placed it and drives the actions allowed at each order
 * status. onCreate hides the main sections and asks the presenter for the order detail;
 * onQueryDetailUser shows them again and passes the result through showHidePage, which fills the
 * price, base-info, button and header sections from the status code 1 to 7. At status 2 the paged
 * teacher list is queried through the inherited refresh and load-more hooks, and picking a teacher
 * moves the order to payment. Button clicks either call the presenter (agree, refuse, select) or
 * open other screens, and results come back through the view callbacks, a Databus refresh key and
 * onActivityResult. A single RxJava interval shows a countdown for unpaid orders and is stopped
 * before each restart and on destroy.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.OrderTeacherListAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.SpaceDecoration;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.OrderDetailUserResult;
import com.lanridex.eduapp.bean.netresult.OrderTeacherListResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.OrderDetailConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.MessageUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseRecyclerActiivty;
import com.lanridex.eduapp.widget.DashView;
import com.lanridex.eduapp.widget.dialog.DoubleChooseDilaog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityOrderDetailUser extends BaseRecyclerActiivty<OrderDetailConstruct.OrderDetailPresenter,
        OrderTeacherListAdapter> implements OrderDetailConstruct.OrderDetailView {

    /**
     * Kept for logging; no method in this class reads it.
     */
    private final static String TAG = ActivityOrderDetailUser.class.getSimpleName();
    /**
     * Status string passed to every queryDetail call, taken first from the ORDER_STATUS extra and
     * later overwritten to "3" after a teacher is chosen or "7" after a cancellation is agreed.
     */
    private String orderStatus;

    private TextView tv_status;
    private TextView tv_price_total;
    private TextView tv_order_paytip;
    private CircleImageView icon;
    private TextView tv_name;
    private TextView tv_teacherinfo;
    private TextView tv_area;
    private TextView tv_price;
    private TextView tv_pay_noew;
    private TextView tv_cancel;
    private TextView tv_order_numvalue;
    private TextView tv_order_gravalue;
    private TextView tv_order_subvalue;
    private TextView tv_order_notevalue;
    private TextView tv_order_timevalue;
    private RelativeLayout view_order_duration;
    private TextView tv_service_time2;
    private TextView tv_total_money2;
    private TextView tv_service_timevalue2;
    private TextView tv_total_moneyvalue2;
    private TextView tv_pay_totalvalue;
    private DashView view_splite;
    private TextView tv_cancelreason;
    private TextView tv_cancelreasonvalue;
    private TextView tv_cancelnote;
    private TextView tv_cancelnotevalue;
    private View layout_order_cancel;
    private TextView tv_complaint;
    private RelativeLayout rl_orderstatus;
    private RelativeLayout view_teacherinfo;
    private RelativeLayout view_orderinfo;
    private RelativeLayout rl_cancelinfo;
    private View view_bottom_opreate;
    private RelativeLayout view_total_price;
    private LinearLayout ll_note,ll_price_area;
    private TextView tv_mycancel_title;
    private TextView tv_cancel_status;
    private LinearLayout LL_cancel_title;
    private LinearLayout LL_cancel_note;
    private TextView tv_countdown;
    private TextView tv_price_area;
    /**
     * Read from EXTRA_FROM_TYPE with default 0; no method in this class reads it afterwards.
     */
    private int fromType;
    private int hasPay;

    @Override
    protected OrderDetailConstruct.OrderDetailPresenter createPresenter() {
        return new OrderDetailConstruct.OrderDetailPresenter();
    }


    /**
     * Request codes let onActivityResult tell which launched screen returned; pay has a code but
     * is started with plain startActivity.
     */
    private final static int REQUESTCODE_CANCEL = 111;
    private final static int REQUESTCODE_EVALUATE = 222;
    private final static int REQUESTCODE_PAY = 102;

    /**
     * Binds every view field once; hidePage, restorPage and all set* helpers dereference these
     * fields, so this must have run before onCreate reaches hidePage.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_status = (TextView)findViewById(R.id.tv_status);
        tv_order_paytip = (TextView)findViewById(R.id.tv_order_paytip);

        icon = (CircleImageView)findViewById(R.id.icon);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_teacherinfo = (TextView)findViewById(R.id.tv_teacherinfo);
        tv_area = (TextView)findViewById(R.id.tv_area);
        tv_price = (TextView)findViewById(R.id.tv_price);
        view_teacherinfo = (RelativeLayout)findViewById(R.id.view_teacherinfo);

        // The three action buttons are looked up inside the bottom bar so the ids resolve to the
        // bar's own children.
        view_bottom_opreate = findViewById(R.id.view_bottom_opreate);
        tv_pay_noew = (TextView)view_bottom_opreate.findViewById(R.id.tv_pay_noew);
        tv_cancel = (TextView)view_bottom_opreate.findViewById(R.id.tv_cancel_order);
        tv_complaint = (TextView)view_bottom_opreate.findViewById(R.id.tv_complaint_order);

        tv_order_numvalue = (TextView)findViewById(R.id.tv_order_numvalue);
        tv_order_gravalue = (TextView)findViewById(R.id.tv_order_gravalue);
        tv_order_subvalue = (TextView)findViewById(R.id.tv_order_subvalue);
        tv_order_notevalue = (TextView)findViewById(R.id.tv_order_notevalue);
        tv_order_addressvalue = (TextView)findViewById(R.id.tv_order_addressvalue);
        tv_order_timevalue = (TextView)findViewById(R.id.tv_order_timevalue);

        view_order_duration = (RelativeLayout)findViewById(R.id.view_order_duration);
        tv_service_time2 = (TextView)findViewById(R.id.tv_service_time2);
        tv_total_money2 = (TextView)findViewById(R.id.tv_total_money2);
        tv_service_timevalue2 = (TextView)findViewById(R.id.tv_service_timevalue2);
        tv_total_moneyvalue2 = (TextView)findViewById(R.id.tv_total_moneyvalue2);
        view_total_price = (RelativeLayout)findViewById(R.id.view_total_price);
        tv_pay_totalvalue = (TextView)findViewById(R.id.tv_pay_totalvalue);
        tv_price_total = (TextView)findViewById(R.id.tv_price_total);
        view_splite = (DashView)findViewById(R.id.view_splite);

        rl_cancelinfo = (RelativeLayout)findViewById(R.id.rl_cancelinfo);
        layout_order_cancel = findViewById(R.id.layout_order_cancel);
        rl_orderstatus = (RelativeLayout)findViewById(R.id.rl_orderstatus);
        view_orderinfo = (RelativeLayout)findViewById(R.id.view_orderinfo);
        tv_mycancel_title = (TextView)findViewById(R.id.tv_mycancel_title);
        tv_cancel_status = (TextView)findViewById(R.id.tv_cancel_status);
        tv_cancelreasonvalue = (TextView)findViewById(R.id.tv_cancelreasonvalue);
        tv_cancelnotevalue = (TextView)findViewById(R.id.tv_cancelnotevalue);

        tv_cancelnote = (TextView)findViewById(R.id.tv_cancelnote);
        tv_cancelreason = (TextView)findViewById(R.id.tv_cancelreason);
        LL_cancel_title = (LinearLayout)findViewById(R.id.LL_cancel_title);
        LL_cancel_note = (LinearLayout)findViewById(R.id.LL_cancel_note);
        tv_countdown = (TextView)findViewById(R.id.tv_countdown);
        ll_price_area = (LinearLayout) findViewById(R.id.ll_price_area);
        tv_price_area = (TextView) findViewById(R.id.tv_price_area);
        ll_note = (LinearLayout)findViewById(R.id.ll_note);
        // Only the teacher header gets this activity as listener; the bottom buttons get their
        // listeners per status in setBottomOpreate.
        view_teacherinfo.setOnClickListener(this);
    }

    /**
     * Pull-to-refresh restarts paging at page 1 and asks for 10 teachers per page for this order.
     */
    @Override
    protected void doRefresh() {
        pageNumber=1;
        mPresenter.queryTeacherList(orderId,""+pageNumber,"10");

    }

    @Override
    protected void initStausBar(int i, boolean b) {
        super.initStausBar(R.color.color_0383FB, false);
    }

    /**
     * Load-more advances the page before the request; onTeacherListError steps it back if the
     * request fails, so a retry asks for the same page again.
     */
    @Override
    protected void doLoadMore() {
        pageNumber++;
        mPresenter.queryTeacherList(orderId,""+pageNumber,"10");
    }

    /**
     * Each list row reports clicks through the adapter's listener; the row position is stored as a
     * view tag under R.id.item_pos and used to fetch the teacher item.
     */
    @Override
    protected OrderTeacherListAdapter instanceAdapter(List dataList) {
        return new OrderTeacherListAdapter(this, dataList, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Unboxing the tag assumes the adapter always sets item_pos on clickable views; a
                // missing tag would throw here.
                int pos = (Integer)v.getTag(R.id.item_pos);
                OrderTeacherListResult.DataBean item = adapter.getItem(pos);
                // The first operate button selects the teacher, the second opens a chat, and any
                // other clickable view in the row opens the teacher resume with type 1.
                switch (v.getId()){
                    case R.id.tv_opeate1:
                        selectTeacher(item);
                        break;
                    case R.id.tv_opeate2:
                        contactTeacher(item);
                        break;
                    default:
                        clearParams();
                        nextActivityTitle = "老师主页";
                        startActivity(new Intent(ActivityOrderDetailUser.this, ActivityResume.class)
                                .putExtra("extra_type",1)
                                .putExtra("extra_teacher_userid",(""+item.getTeaUserId())));
                        break;
                }
            }
        });
    }

    /**
     * The order id and status arrive as intent extras under ORDER_ID and ORDER_STATUS; the current
     * user id is read from shared preferences under "key_user_userid", defaulting to an empty
     * string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(ORDER_ID);
        orderStatus = getIntent().getStringExtra(ORDER_STATUS);
        fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, 0);
        // Sections stay hidden until onQueryDetailUser calls restorPage, so a half-filled page is
        // not shown while the request is pending.
        hidePage();
        setTitleBackBlueModel();
        mPresenter.queryDetail(orderId, orderStatus, SharedPreferencesTool.getString("key_user_userid",""));

        // Other screens publish on "key_refresh_detail_user": a non-zero eventIntValue closes this
        // screen, while zero re-queries the detail so the page redraws with fresh data.
        Databus.getInstance().regist("key_refresh_detail_user", this,new Observer() {
            @Override
            public void onChanged(Object o) {
                MessageEvent event = (MessageEvent)o;
                if (event.eventIntValue != 0){
                    finish();
                    return;
                }
                mPresenter.queryDetail(orderId, orderStatus, SharedPreferencesTool.getString("key_user_userid",""));
            }
        });
    }

    /**
     * 重新请求
     */
    @Override
    protected void reloadDataOnError() {
        // Error reload repeats the same detail query that onCreate made, with the current
        // orderStatus value.
        mPresenter.queryDetail(orderId, orderStatus, SharedPreferencesTool.getString("key_user_userid",""));
    }

    /**
     * Hides the status header, teacher header, order info, cancel info and bottom bar; restorPage
     * below makes exactly these five visible again.
     */
    private void hidePage(){
        rl_orderstatus.setVisibility(View.GONE);
        view_teacherinfo.setVisibility(View.GONE);
        view_orderinfo.setVisibility(View.GONE);
        rl_cancelinfo.setVisibility(View.GONE);
        view_bottom_opreate.setVisibility(View.GONE);
    }
    /**
     * Called before showHidePage so that the status-specific logic can hide parts again; making
     * sections visible after the status logic would undo it.
     */
    private void restorPage(){
        rl_orderstatus.setVisibility(View.VISIBLE);
        view_orderinfo.setVisibility(View.VISIBLE);

        view_teacherinfo.setVisibility(View.VISIBLE);
        rl_cancelinfo.setVisibility(View.VISIBLE);
        view_bottom_opreate.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_order_detail;
    }


    /**
     * Opens the chosen teacher's resume using data.getByUserId(); clicks before the detail has
     * loaded are ignored because data is still null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_teacherinfo:
                if (data == null){
                    return;
                }
                nextActivityTitle = "老师主页";
                startActivity(new Intent(ActivityOrderDetailUser.this, ActivityResume.class)
                .putExtra("extra_type",1)
                .putExtra("extra_teacher_userid",(""+data.getByUserId())));
                break;
        }
    }

    /**
     * Stores the detail in the data field, which evaluteListener, complaintListener and the
     * teacher-header click read later.
     */
    @Override
    public void onQueryDetailUser(OrderDetailUserResult t) {
        restorPage();
        data = t.getData();
        showHidePage(data);
    }

    /**
     * Resets the cancel block, teacher header and duration row to hidden, then lets each helper
     * reveal what the status needs.
     */
    private void showHidePage(OrderDetailUserResult.DataBean data){
        int orderStatus = data.getOrderStatus();
        layout_order_cancel.setVisibility(View.GONE);
        view_teacherinfo.setVisibility(View.GONE);
        view_order_duration.setVisibility(View.GONE);

        // setTopInfo runs last so its visibility choices for the teacher header and cancel block
        // win over the earlier helpers.
        setBottomInfo(data);
        setOrderBaseInfo(data);
        setBottomOpreate(data);
        setTopInfo(data, orderStatus);
    }

    /**
     * Status codes handled: 1 published, 2 choosing a teacher, 3 awaiting payment, 4 not yet
     * started, 5 in progress, 6 completed, 7 invalid; other codes leave the header text unchanged.
     */
    private void setTopInfo(OrderDetailUserResult.DataBean data, int orderStatus){
        switch (orderStatus){
            case 1:
                view_teacherinfo.setVisibility(View.GONE);
                tv_status.setText("发布成功");
                tv_order_paytip.setText("");
                setPriceArea(data);
                // Status 1 leaves the teacher list unloaded and calls the base class to disable
                // pull-to-refresh.
                requestRefreshUnable();
                break;
            case 2:
                view_teacherinfo.setVisibility(View.GONE);
                // Only status 2 loads the teacher list, using the current pageNumber.
                showTeachearList();
                tv_status.setText("待选择");
                tv_order_paytip.setText("请选择您满意的老师~");
                break;
            case 3:
                setPriceArea(data);
                view_teacherinfo.setVisibility(View.VISIBLE);
                tv_status.setText("待付款");
                tv_order_paytip.setText("订单超过30分钟自动取消，请在30分钟内完成支付");
                // A positive updateTime starts the countdown; zero or negative leaves tv_countdown
                // as it was.
                long updateTime = data.getUpdateTime();
                if (updateTime > 0){
                    tv_countdown.setVisibility(View.VISIBLE);
                    startCountDown(updateTime);
                }
                setTeacherInfo(data);
                break;
            case 4:
                setPriceArea(data);
                view_teacherinfo.setVisibility(View.VISIBLE);
                setTeacherInfo(data);

                // refundStatus is read but not used in this branch; the refund-dependent buttons
                // and cancel block are handled in setBottomOpreate and setCancelInfo.
                int refundStatus = data.getRefundStatus();
                tv_status.setText("待开始");

                // A null verify number is still concatenated, so the tip would end in "null".
                String verifyNumber = data.getVerifyNumber();
                tv_order_paytip.setText("核销码：" + verifyNumber);

                // Only status 4 shows the refund/cancel request block.
                setCancelInfo(data);

                break;
            case 5:
                setPriceArea(data);
                view_teacherinfo.setVisibility(View.VISIBLE);
                tv_status.setText("进行中");
                String VerifyNumber2 = data.getVerifyNumber();
                tv_order_paytip.setText("核销码：" + VerifyNumber2);

                view_teacherinfo.setVisibility(View.VISIBLE);
                setTeacherInfo(data);

                setBottomInfo(data);
                break;
            case 6:
                setPriceArea(data);
                tv_status.setText("已完成");
                view_teacherinfo.setVisibility(View.VISIBLE);
                tv_order_paytip.setText("订单已完成");

                view_teacherinfo.setVisibility(View.VISIBLE);
                setTeacherInfo(data);
                setBottomInfo(data);
                break;
            // Status 7 skips setTeacherInfo and shows the lose reason in the cancel block instead
            // of buttons.
            case 7:
                tv_status.setText("已失效");
                setPriceArea(data);
                tv_order_paytip.setVisibility(View.GONE);
                view_teacherinfo.setVisibility(View.GONE);
                setLoseInfo(data);
                break;
        }
    }

    /**
     * Builds the hourly price label. Type 1 orders show the single price, e.g. 100.0 gives
     * "100.0元/小时"; other types show the min-max range.
     */
    private void setPriceArea(OrderDetailUserResult.DataBean data){
        ll_price_area.setVisibility(View.VISIBLE);
        String minPrice = data.getMinPrice();
        String maxPrice = data.getMaxPrice();
        if (data.getOrderType() == 1){
            double price  = data.getOnePrice();
            tv_price_area.setText(price + "元/小时");
        }else {
            // If either bound is empty the label is left untouched, keeping whatever it showed
            // before.
            if (!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)) {
                try {
                    double minValue = Double.parseDouble(minPrice);
                    double maxValue = Double.parseDouble(maxPrice);
                    // Both bounds must parse and be positive: "80" and "120" give "80-120元/小时",
                    // while "0" and "120" give "-元/小时".
                    if (minValue > 0 && maxValue > 0){
                        tv_price_area.setText(minPrice + "-" + maxPrice + "元/小时");
                    } else {
                        tv_price_area.setText("-元/小时");
                    }
                } catch (NumberFormatException e){
                    tv_price_area.setText("-元/小时");
                }
            }
        }
    }

    /**
     * Holds the only countdown subscription so it can be disposed before a restart and in
     * onDestroy.
     */
    private Disposable disposable;
    /**
     * Ticks once per second on the io scheduler and updates the label on the main thread; the
     * first tick arrives after one second.
     */
    private void startCountDown(final long updateTime){
        // Disposes any earlier countdown first so repeated detail queries do not leave several
        // timers writing to the same label.
        stopCountDown();
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // updateTime is divided by 1000 and reduced by the elapsed ticks. For
                        // updateTime 1,800,000 the first tick (aLong 0) gives 1800 - 1 = 1799
                        // seconds.
                        long time = updateTime / 1000 - (aLong + 1);
                        if (time <= 0){
                            tv_countdown.setText("00:00");
                            stopCountDown();
                            return;
                        }
                        // 1799 seconds gives 29 minutes and 59 seconds, shown as "29:59"; values
                        // under 10 get a leading zero, and minutes are not capped at 59, so 7200
                        // seconds shows "120:00".
                        int minutes = ( int) time / 60;
                        String minStr = ""+minutes;
                        if (minutes >= 10){
                            minStr=""+minutes;
                        }else {
                            minStr = "0"+minutes;
                        }
                        int seconds = ( int) time % 60;
                        String secodeStr = "";
                        if (seconds >= 10){
                            secodeStr = ""+seconds;
                        }else {
                            secodeStr = "0"+seconds;
                        }
                        tv_countdown.setText(minStr+":"+secodeStr);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stopCountDown();
                    }
                });
    }

    /**
     * Safe to call repeatedly or before any countdown was started, since it checks for null and
     * for an already disposed subscription.
     */
    private void stopCountDown() {
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    /**
     * Reuses the cancel block to show why the order became invalid, hiding the title and note rows
     * and the dashed divider.
     */
    private void setLoseInfo(OrderDetailUserResult.DataBean data) {
        rl_cancelinfo.setVisibility(View.VISIBLE);
        layout_order_cancel.setVisibility(View.VISIBLE);
        view_order_duration.setVisibility(View.GONE);
        view_splite.setVisibility(View.GONE);
        tv_cancelreason.setText("失效原因");
        LL_cancel_title.setVisibility(View.GONE);
        LL_cancel_note.setVisibility(View.GONE);
        String loseCause = data.getLoseCause();
        // An empty lose cause leaves the reason text unchanged.
        if (!TextUtils.isEmpty(loseCause)){
            tv_cancelreasonvalue.setText(loseCause);
        }
    }

    /**
     * Every action button carries the current detail bean as its tag; contactListener, payListener
     * and cancelListener read the bean back from the clicked view.
     */
    private void setBottomOpreate(OrderDetailUserResult.DataBean data){
        tv_complaint.setTag(data);
        tv_pay_noew.setTag(data);
        tv_cancel.setTag(data);
        switch (data.getOrderStatus()){
            // Before a teacher is paid, the main button cancels the order and the teacher list
            // container is made visible.
            case 1:
            case 2:
                tv_complaint.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_pay_noew.setText("取消订单");
                rl_cancelinfo.setVisibility(View.GONE);
                ((View) refreshLayout).setVisibility(View.VISIBLE);

                // cancelListener opens CancelOrderActivity for a result, and a "hascancel" of 1
                // closes this screen in onActivityResult.
                tv_pay_noew.setOnClickListener(cancelListener);
                break;
            // Awaiting payment: main button pays, second contacts the teacher, third cancels.
            case 3:
                tv_complaint.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                tv_pay_noew.setText("立即支付");
                tv_pay_noew.setOnClickListener(payListener);

                tv_cancel.setText("联系老师");
                tv_cancel.setOnClickListener(contactListener);

                tv_complaint.setText("取消订单");
                tv_complaint.setOnClickListener(cancelListener);
                break;
            // Status 4 splits on refundStatus: 0 means no refund under way, so the buttons are
            // contact, complaint and cancel.
            case 4:
                int refundStatus = data.getRefundStatus();
                String cancalStatus = data.getCancalStatus();
                if (refundStatus==0){
                    tv_pay_noew.setText("联系老师");
                    tv_pay_noew.setOnClickListener(contactListener);

                    tv_cancel.setText("投诉");
                    tv_cancel.setOnClickListener(complaintListener);

                    tv_complaint.setText("取消订单");
                    tv_complaint.setOnClickListener(cancelListener);
                }else {
                    // A refund in progress (1) with cancalStatus "0" lets this user refuse or
                    // agree, plus contact; setCancelInfo titles cancalStatus "0" as raised by the
                    // other side.
                    if (1==refundStatus && "0".equals(cancalStatus)){
                        tv_pay_noew.setText("拒绝");
                        tv_pay_noew.setOnClickListener(refuseListener);

                        tv_cancel.setText("同意");
                        tv_cancel.setOnClickListener(agreeListener);

                        tv_complaint.setText("联系老师");
                        tv_complaint.setOnClickListener(contactListener);
                    }else {
                        // Any other refund state leaves only the contact button.
                        tv_cancel.setVisibility(View.GONE);
                        tv_complaint.setVisibility(View.GONE);
                        tv_pay_noew.setText("联系老师");
                        tv_pay_noew.setOnClickListener(contactListener);
                    }
                }

                break;
            case 5:
                tv_pay_noew.setText("联系老师");
                tv_pay_noew.setOnClickListener(contactListener);

                tv_cancel.setText("投诉");
                tv_cancel.setOnClickListener(complaintListener);
                tv_complaint.setVisibility(View.GONE);
                break;
            // Completed orders offer an evaluation only while getEvaluate() is 0; once evaluated,
            // complaint becomes the main button.
            case 6:
                int evaluate = data.getEvaluate();
                if (evaluate == 0){
                    tv_pay_noew.setText("评价");
                    tv_cancel.setText("投诉");

                    tv_pay_noew.setOnClickListener(evaluteListener);
                    tv_cancel.setOnClickListener(complaintListener);
                }else {
                    tv_pay_noew.setText("投诉");
                    tv_pay_noew.setOnClickListener(complaintListener);
                    tv_cancel.setVisibility(View.GONE);
                }

                tv_complaint.setVisibility(View.GONE);
                break;
            // Invalid orders hide all three buttons.
            case 7:
                tv_complaint.setVisibility(View.GONE);
                tv_pay_noew.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Chooses between the normal total-price row and the cancel-style amount row for each status;
     * status 7 shows neither here.
     */
    private void setBottomInfo(OrderDetailUserResult.DataBean data){
        int orderStatus =data.getOrderStatus();
        double ServeTime = data.getServeTime();
        int refundStatus = data.getRefundStatus();
        switch (orderStatus){
            case 3:
            case 5:
            case 6:
                setTotalPriceNormal(data);
                setServiceTimeNormal();
                break;
            case 1:
            case 2:
                setTotalPriceUnNormal();
                view_order_duration.setVisibility(View.GONE);
                break;
            // With a refund under way the total-price row is hidden and the amounts move into the
            // duration row with a divider.
            case 4:
                if (refundStatus == 0){
                    setTotalPriceNormal(data);
                    setServiceTimeNormal();
                }else {
                    setTotalPriceUnNormal();
                    double orderAmount = data.getOrderAmount();
                    double realAmount = data.getRealAmount();
                    setServiceTimeCancel(orderAmount,realAmount);
                }
                break;
            case 7:
                break;
        }
    }

    /**
     * Shows the service duration row without the amount columns or divider.
     */
    private void setServiceTimeNormal(){
        view_order_duration.setVisibility(View.VISIBLE);
        tv_total_money2.setVisibility(View.GONE);
        tv_total_moneyvalue2.setVisibility(View.GONE);
        view_splite.setVisibility(View.GONE);
    }

    /**
     * Shows the order amount beside the duration and the real amount in the pay total; the
     * total-price row that holds tv_pay_totalvalue was hidden just before by
     * setTotalPriceUnNormal.
     */
    private void setServiceTimeCancel(double orderAmount,double realAmount){
        view_order_duration.setVisibility(View.VISIBLE);
        tv_total_moneyvalue2.setVisibility(View.VISIBLE);
        tv_total_money2.setVisibility(View.VISIBLE);
        tv_total_moneyvalue2.setVisibility(View.VISIBLE);
        tv_total_money2.setText("合计：");
        view_splite.setVisibility(View.VISIBLE);
        tv_total_moneyvalue2.setText(orderAmount+"元");

        tv_pay_totalvalue.setText("￥"+realAmount);
    }

    /**
     * Shows the real amount as the paid total and the order amount as the list price, e.g. 200.0
     * and 180.0 give "总价：200.0元" and "￥180.0".
     */
    private void setTotalPriceNormal(OrderDetailUserResult.DataBean data){
        double orderAmount = data.getOrderAmount();
        double realAmount = data.getRealAmount();
        view_total_price.setVisibility(View.VISIBLE);
        tv_pay_totalvalue.setText("￥"+realAmount);
        tv_price_total.setText("总价："+orderAmount+"元");
    }

    private void setTotalPriceUnNormal(){
        view_total_price.setVisibility(View.GONE);
    }

    /**
     * The block is visible only for refundStatus 1 or 2; the status text is "进行中" for 1, "已拒绝" for
     * 2 and empty otherwise.
     */
    private void setCancelInfo(OrderDetailUserResult.DataBean data){
        String cancalStatus = data.getCancalStatus();
        int refundStatus = data.getRefundStatus();
        if (1 == refundStatus || 2 == refundStatus){
            layout_order_cancel.setVisibility(View.VISIBLE);
        }else {
            layout_order_cancel.setVisibility(View.GONE);
        }
        // cancalStatus "1" marks a cancellation this user raised; any other value, including null,
        // is shown as raised by the other side.
        tv_mycancel_title.setText("1".equals(cancalStatus)?"我发起订单取消":"对方发起订单取消");
        tv_cancel_status.setText(1==refundStatus?"进行中":2==refundStatus?"已拒绝":"");
        String refundCause = data.getRefundCause();
        if (!TextUtils.isEmpty(refundCause)){
            tv_cancelnotevalue.setText(refundCause);
        }
        String remark = data.getRemark();
        if (!TextUtils.isEmpty(remark)){
            tv_cancelreasonvalue.setText(remark);
        }
    }
    /**
     * Fills the teacher header; empty image, name or university leave the previous view content in
     * place.
     */
    private void setTeacherInfo(OrderDetailUserResult.DataBean data){
        String headImg = data.getHeadImg();
        if (!TextUtils.isEmpty(headImg)){
            BitmapLoader.getInstance().loadBitmap(this,headImg,icon);
        }
        String userName = data.getUserName();
        if (!TextUtils.isEmpty(userName)){
            tv_name.setText(userName);
        }
        String universty = data.getUniversty();

        int orderNumber = data.getOrderNumber();

        // The lesson count is shown only together with a non-empty university, e.g. "某大学 |
        // 已授课12次".
        if (!TextUtils.isEmpty(universty)){
            tv_teacherinfo.setText(universty+" | 已授课"+orderNumber+"次");
        }

        // The hourly price is always written, even when it is 0.0.
        double price = data.getOnePrice();
        tv_price.setText("￥"+price+"元/小时");

        tv_area.setVisibility(View.GONE);
    }

    /**
     * Fills the order info rows; empty strings leave the row's existing text untouched.
     */
    private void setOrderBaseInfo(OrderDetailUserResult.DataBean data){
        String orderNo = data.getOrderNo();
        if (!TextUtils.isEmpty(orderNo)){
            tv_order_numvalue.setText(orderNo);
        }
        String grade = data.getGrade();
        if (!TextUtils.isEmpty(grade)){
            tv_order_gravalue.setText(grade);
        }
        String subTitle = data.getSubTitle();
        if (!TextUtils.isEmpty(subTitle)){
            tv_order_subvalue.setText(subTitle);
        }
        String startTime = data.getTeaBeginTime();
        String endTime = data.getTeaEndTime();
        // The time range needs both ends; with only one present nothing is written.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            tv_order_timevalue.setText(startTime+" - "+endTime);
        }
        String orderDesc = data.getOrderDesc();
        if (!TextUtils.isEmpty(orderDesc)){
            tv_order_notevalue.setText(orderDesc);
        }
        String address = data.getTeaAddress();
        String areaName = data.getAreaName();
        // Area name and address are joined with no separator and need both parts.
        if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(address)){
            tv_order_addressvalue.setText(areaName+address);
        }
        // The duration is written as a double, e.g. 2.0 gives "2.0小时".
        double serveTime = data.getServeTime();
        tv_service_timevalue2.setText(serveTime+"小时");
    }

    /**
     * Detail load errors do nothing here, so the sections stay hidden by hidePage.
     */
    @Override
    public void onDetailErrorUser(Throwable t) {

    }

    /**
     * Loads the teacher page at the current pageNumber, which is 1 unless load-more already
     * advanced it.
     */
    private void showTeachearList(){
        mPresenter.queryTeacherList(orderId,""+pageNumber,"10");
    }

    /**
     * Hands the page of teachers to the base class, which handles refresh and load-more results.
     */
    @Override
    public void onQueryTeacherList(OrderTeacherListResult t) {
        onNetResult(t.getData());
    }
    /**
     * Ends whichever request was running as failed; only a failed load-more rolls pageNumber back.
     */
    @Override
    public void onTeacherListError(Throwable t) {
        if (refreshing){
            finishRefresh(false, true);
        }else if (loading){
            pageNumber--;
            finishLoading(false,true);
        }
    }

    /**
     * Empty until onCreate reads the ORDER_ID extra; every presenter call in this class uses it.
     */
    private String orderId="";
    /**
     * Page counter for the teacher list, starting at 1 and moved by doRefresh, doLoadMore and
     * onTeacherListError.
     */
    private int pageNumber = 1;
    /**
     * Spaces list rows with a fixed gap of 50 passed to SpaceDecoration.
     */
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(50);
    }
    /**
     *
     * @param item 教师列表项
     */
    private void selectTeacher(final OrderTeacherListResult.DataBean item){
        // Only the right-hand confirm button triggers the selection; cancel has no listener and
        // just closes the dialog.
        new DoubleChooseDilaog(this,0, "温馨提示", "您确认选择该老师吗？",
                "取消", "确定", new DoubleChooseDilaog.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Sends the teacher's quoted money, the order id and the teacher user id as
                // strings; success arrives in onSelecteTeacherResult.
                mPresenter.selectTeacher(""+item.getMoney(),orderId,""+item.getTeaUserId());
            }
        },null).showDialog();
    }

    /**
     * Opens a chat with the listed teacher, using the teacher user id as the conversation id and
     * the name as title.
     */
    private void contactTeacher(OrderTeacherListResult.DataBean item){
        ConversationInfo info = new ConversationInfo();
        info.setTitle(item.getUserName());
        info.setId("" + item.getTeaUserId());
        new MessageUtils(ActivityOrderDetailUser.this).startChatActivity(info);
    }

    //选择老师成功
    @Override
    public void onSelecteTeacherResult(SimpleResult t) {
        // Tells list screens to refresh under "key_refresh_recycle_user" so the order's new status
        // shows there.
        Databus.getInstance().publishPo("key_refresh_recycle_user",new MessageEvent("key_refresh_recycle_user",0));

        // After selection the order is treated as awaiting payment, the teacher list is hidden and
        // the pay screen opens.
        orderStatus = "3";
        ((View) refreshLayout).setVisibility(View.GONE);

        Intent intent = new Intent(ActivityOrderDetailUser.this, ActivityPay.class);
        intent.putExtra("extar_orderid",orderId);
        startActivity(intent);
        // Re-queries with status "3" so that, on return from paying, the page shows the
        // payment-state layout.
        mPresenter.queryDetail(orderId, "3", SharedPreferencesTool.getString("key_user_userid",""));
    }

    @Override
    public void onSelecteTeacherError(Throwable t) {

    }

    /**
     * An agreed cancellation refreshes list screens and closes this screen, since the order is
     * then invalid.
     */
    @Override
    public void onAgreeCancel(SimpleResult t) {
        Databus.getInstance().publishPo("key_refresh_recycle_user",new MessageEvent("key_refresh_recycle_user",0));
        orderStatus = "7";
        finish();
    }

    @Override
    public void onAgreeCancelError(Throwable t) {

    }

    /**
     * After refusing, the list screens refresh and the detail is reloaded so the buttons reflect
     * the new refund state.
     */
    @Override
    public void onRefuseCancel(SimpleResult t) {
        Databus.getInstance().publishPo("key_refresh_recycle_user",new MessageEvent("key_refresh_recycle_user",0));
        mPresenter.queryDetail(orderId, orderStatus, SharedPreferencesTool.getString("key_user_userid",""));
    }

    @Override
    public void onRefuseCancelError(Throwable t) {

    }

    /**
     * Reads the bean stored as the button's tag by setBottomOpreate and chats with the order's
     * teacher (getByUserId).
     */
    private View.OnClickListener contactListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderDetailUserResult.DataBean data = (OrderDetailUserResult.DataBean) v.getTag();
            ConversationInfo info = new ConversationInfo();
            info.setTitle(data.getUserName());
            info.setId("" + data.getByUserId());
            new MessageUtils(ActivityOrderDetailUser.this).startChatActivity(info);

        }
    };

    /**
     * Opens the pay screen with the order id under "extar_orderid", the same key
     * onSelecteTeacherResult uses.
     */
    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderDetailUserResult.DataBean data = (OrderDetailUserResult.DataBean) v.getTag();
            clearParams();
            nextActivityTitle="付款详情";
            Intent intent = new Intent(ActivityOrderDetailUser.this, ActivityPay.class).putExtra("extar_orderid",""+data.getOrderId());
            startActivity(intent);
        }
    };

    /**
     * Configures the next screen's title and menu through base-class fields before launching it
     * for REQUESTCODE_CANCEL.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderDetailUserResult.DataBean data = (OrderDetailUserResult.DataBean) v.getTag();
            clearParams();
            nextActivityTitle = "取消订单";
            nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
            nextActiivtyMenuText = "确定";
            startActivityForResult(new Intent(ActivityOrderDetailUser.this, CancelOrderActivity.class)
                    .putExtra("extra_orderid",""+data.getOrderId()), REQUESTCODE_CANCEL);
        }
    };

    /**
     * Latest detail from onQueryDetailUser; null until the first successful query, which
     * evaluteListener and complaintListener check.
     */
    private OrderDetailUserResult.DataBean data;
    /**
     * Passes the teacher's name, image, university, lesson count, id, price and the order id to
     * the evaluation screen; a "hasevaluate" of 1 closes this screen.
     */
    private View.OnClickListener evaluteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearParams();
            nextActivityTitle = "评价订单";
            if (data != null){
                startActivityForResult(new Intent(ActivityOrderDetailUser.this, ActivityAddEvaluate.class)
                    .putExtra("extra_username",data.getUserName())
                    .putExtra("extar_teacher_img",data.getHeadImg())
                    .putExtra("extar_teacher_university",data.getUniversty())
                    .putExtra("extar_teacher_ordernum",data.getOrderNumber())
                    .putExtra("extar_teacher_id",""+data.getByUserId())
                    .putExtra("extra_price",""+data.getOnePrice())
                    .putExtra("extra_order_id",""+data.getOrderId()),REQUESTCODE_EVALUATE);
            }

        }
    };

    /**
     * Opens the complaint screen for the order's teacher; without loaded data the user id extra is
     * an empty string.
     */
    private View.OnClickListener complaintListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearParams();
            nextActivityTitle = "补充投诉证据";
            String byuserId = "";
            if (data != null){
                byuserId = ""+data.getByUserId();
            }
            startActivity(new Intent(ActivityOrderDetailUser.this, ActivitySetComplaint.class)
                    .putExtra("by_userid_extra",byuserId));
        }
    };

    /**
     * Agree and refuse act on the current order as the stored user; results arrive in
     * onAgreeCancel and onRefuseCancel.
     */
    private View.OnClickListener agreeListener = v-> mPresenter.agreeCancel(orderId, SharedPreferencesTool.getString("key_user_userid",""));

    private View.OnClickListener refuseListener = v -> mPresenter.refuseCancel(orderId, SharedPreferencesTool.getString("key_user_userid",""));

    /**
     * Stops the countdown before the activity is torn down so no more ticks write to its views.
     */
    @Override
    protected void onDestroy() {
        stopCountDown();
        super.onDestroy();
    }

    /**
     * Intent extra keys callers use to open this screen; FROMTYPE_NOTIFY is a value for
     * EXTRA_FROM_TYPE.
     */
    public final static String ORDER_ID = "order_id";
    public final static String ORDER_STATUS = "order_status";
    public final static String EXTRA_FROM_TYPE = "extra_from_type";
    public static final int FROMTYPE_NOTIFY = 1;

    /**
     * Bound in initView and filled in setOrderBaseInfo with area name plus address.
     */
    private TextView tv_order_addressvalue;

    /**
     * Both result screens report through an int extra; a value of 1 closes this screen, any other
     * value keeps it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // A result without an Intent, such as a back press with no data set, is ignored.
         if (data == null){
            return;
        }
        if (requestCode == REQUESTCODE_CANCEL){
            int intExtra = data.getIntExtra("hascancel", 0);
            if (intExtra == 1){
                finish();
            }
        }else  if (requestCode == REQUESTCODE_EVALUATE){
            int intExtra = data.getIntExtra("hasevaluate", 0);
            if (intExtra == 1){
                finish();
            }
        }

    }
}
