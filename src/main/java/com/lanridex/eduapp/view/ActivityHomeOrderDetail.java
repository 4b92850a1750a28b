/*
 * Reads the order id and page type from the intent and the teacher id from stored preferences,
 * then fills the views from the list's extras before calling queryOrderDetail. The page type
 * decides the labels, whether the refuse button shows, and which presenter call the apply button
 * makes. Every request carries the same orderId and teacherId. setText leaves a view untouched for
 * empty values, so later data never blanks what the extras showed, while prices are always
 * overwritten by the detail result.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.teacher.LobyOrderDetailResult;
import com.lanridex.eduapp.construct.HomeOrderDetailConstruct;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

import java.io.IOException;

/**
 * Teacher-side detail of an order not yet his: a lobby order he can apply to (page type 1) or a
 * booking addressed to him that he accepts or refuses (page type 2). The list's extras fill the
 * screen at once, the detail request then refreshes it. A successful action asks the teacher's
 * order lists to reload ("key_refresh_recycler_teacher") and closes the screen.
 */
public class ActivityHomeOrderDetail extends BaseNoDataActivity<HomeOrderDetailConstruct.HomeOrderDetailPresenter> implements HomeOrderDetailConstruct.HomeOrderDetailView {

    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_PAGE_TYPE = "extra_page_type";
    //1 接单大厅订单   2 家长预约订单
    public static final int TYPE_LOBBY = 1;
    /**
     * Any other value, or a missing extra, is handled as a lobby order by the else branches.
     */
    public static final int TYPE_APPOINTMENT = 2;

    private TextView tv_order_no, tv_order_status, tv_class, tv_subject, tv_service_time, tv_service_address,
            tv_service_note, tv_total_money, tv_apply, tv_refuse;

    private String orderId;
    private String teacherId;
    private int pageType;

    @Override
    protected int getChildResource() {
        return R.layout.activity_home_order_detail;
    }

    @Override
    protected HomeOrderDetailConstruct.HomeOrderDetailPresenter createPresenter() {
        return new HomeOrderDetailConstruct.HomeOrderDetailPresenter();
    }

    @Override
    protected void initView() {
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_order_status = findViewById(R.id.tv_order_status);
        tv_class = findViewById(R.id.tv_class);
        tv_subject = findViewById(R.id.tv_subject);
        tv_service_time = findViewById(R.id.tv_service_time);
        tv_service_address = findViewById(R.id.tv_service_address);
        tv_service_note = findViewById(R.id.tv_service_note);
        tv_total_money = findViewById(R.id.tv_total_money);
        tv_apply = findViewById(R.id.tv_apply);
        tv_refuse = findViewById(R.id.tv_refuse);
        tv_apply.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, TYPE_LOBBY);
        // Empty when no user id is stored; it is still sent with every request.
        teacherId = SharedPreferencesTool.getString("key_user_userid", "");
        if (pageType == TYPE_APPOINTMENT) {
            tv_order_status.setText("预约订单");
            tv_apply.setText("接受预约");
            tv_refuse.setText("拒绝预约");
            // The refuse button is visible only for appointments, so its click case runs only on
            // that page type.
            tv_refuse.setVisibility(View.VISIBLE);
        } else {
            tv_order_status.setText("接单大厅");
            tv_apply.setText("立即投递");
            tv_refuse.setVisibility(View.GONE);
        }
        // Only the list passes these; from a notification just the order id comes and the detail
        // request fills the rest.
        setText(tv_order_no, getIntent().getStringExtra("extra_orderno"));
        if (pageType == TYPE_APPOINTMENT) {
            setText(tv_total_money, priceText(getIntent().getStringExtra("extra_oneprice")));
        } else {
            String min = priceText(getIntent().getStringExtra("extra_minprice"));
            String max = priceText(getIntent().getStringExtra("extra_maxprice"));
            if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                // Shown only when both bounds parse: "50.0" and "80.0" give "50元 -80元", the same
                // form onDetailResult writes.
                tv_total_money.setText(min + " -" + max);
            }
        }
        // "grade-subject", e.g. "初二-数学"
        String gradeSubject = getIntent().getStringExtra("extra_grade_subject");
        if (!TextUtils.isEmpty(gradeSubject) && gradeSubject.contains("-")) {
            // Splits at the first dash: "高一-物理-竞赛" gives class "高一" and subject "物理-竞赛".
            int dash = gradeSubject.indexOf('-');
            setText(tv_class, gradeSubject.substring(0, dash));
            setText(tv_subject, gradeSubject.substring(dash + 1));
        }
        setText(tv_service_time, getIntent().getStringExtra("extra_ordertime"));
        setText(tv_service_address, getIntent().getStringExtra("extra_address"));
        setText(tv_service_note, getIntent().getStringExtra("extra_ordernote"));
        // Sent after the extras are shown, so the result overwrites them wherever it has values.
        mPresenter.queryOrderDetail(orderId, teacherId);
    }

    /**
     * Empty or "null" text keeps what the view shows.
     */
    private void setText(TextView view, String text) {
        // The literal string "null" counts as empty too.
        if (!TextUtils.isEmpty(text) && !"null".equals(text)) {
            view.setText(text);
        }
    }

    /**
     * "80.0" shows as "80元", like the order list; anything unparsable gives "".
     */
    private String priceText(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            // Truncates rather than rounds: "80.9" gives "80元", and "abc" gives "".
            return (int) Double.parseDouble(price) + "元";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                if (pageType == TYPE_APPOINTMENT) {
                    // Apply accepts an appointment or applies to a lobby order, chosen by the page
                    // type.
                    mPresenter.agreeForward(orderId, teacherId);
                } else {
                    mPresenter.deliver(orderId, teacherId);
                }
                break;
            case R.id.tv_refuse:
                mPresenter.refuseForward(orderId, teacherId);
                break;
        }
    }

    @Override
    public void onDetailResult(LobyOrderDetailResult result) {
        LobyOrderDetailResult.DataBean data = result.getData();
        // With no data, the values from the extras stay.
        if (data == null) {
            return;
        }
        setText(tv_order_no, data.getOrderNo());
        if (pageType == TYPE_APPOINTMENT) {
            // Prices skip setText and are written unconditionally, truncated to whole yuan like
            // priceText.
            tv_total_money.setText((int) data.getOnePrice() + "元");
        } else {
            tv_total_money.setText((int) data.getMinPrice() + "元 -" + (int) data.getMaxPrice() + "元");
        }
        setText(tv_class, data.getGrade());
        setText(tv_subject, data.getSubTitle());
        String beginTime = data.getTeaBeginTime();
        String endTime = data.getTeaEndTime();
        // The time range is shown only when both ends are present; otherwise the extra's text
        // stays.
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            tv_service_time.setText(beginTime + " - " + endTime);
        }
        // Area and address joined without separator, as in the list.
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(data.getAreaName())) {
            address.append(data.getAreaName());
        }
        if (!TextUtils.isEmpty(data.getTeaAddress())) {
            address.append(data.getTeaAddress());
        }
        setText(tv_service_address, address.toString());
        setText(tv_service_note, data.getOrderDesc());
    }

    /**
     * A failed detail request leaves the screen as the extras filled it, and the actions still
     * work with the order id.
     */
    @Override
    public void onDetailError(Throwable t) {

    }

    private void afterAction(String message) {
        // Published before finish, after every successful action on either page type.
        Databus.getInstance().publishPo("key_refresh_recycler_teacher", new MessageEvent("key_refresh_recycler_teacher", 0));
        showMessage(message);
        finish();
    }

    @Override
    public void onDeliverSuccss(SimpleResult result) {
        afterAction("投递成功");
    }

    @Override
    public void onDeliverError(Throwable t) {
        // A refusal already shows the server's message; only a network failure is told here.
        if (t instanceof IOException)
            showMessage("投递失败");
    }

    @Override
    public void onAgressSuccess(SimpleResult result) {
        afterAction("已接受预约");
    }

    @Override
    public void onAgressFail(Throwable t) {
        // Same rule as onDeliverError: only an IOException gets a message here.
        if (t instanceof IOException)
            showMessage("接受预约失败");
    }

    @Override
    public void onRefuseSuccess(SimpleResult result) {
        afterAction("已拒绝预约");
    }

    @Override
    public void onRefuseError(Throwable t) {
        if (t instanceof IOException)
            showMessage("拒绝预约失败");
    }
}
