/*
 * Shows the evaluation of one order read-only. onCreate reads the order id and asks the presenter
 * for the detail, and reloadDataOnError repeats the same request. The result callback copies each
 * non-empty field into its view and treats missing data as a network error. initView hides the
 * order number, note, second icon, real-name and area views, which this screen does not fill.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.willy.ratingbar.ScaleRatingBar;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.EvaluateDetailResult;
import com.lanridex.eduapp.construct.EvluateDetailConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityEvaluateDetail extends BaseWithDataActivity<EvluateDetailConstruct.EvaluateDEtailPresenter>
        implements EvluateDetailConstruct.EvulateDetailView {

    private TextView tv_order_num;
    private TextView tv_order_numvalue;
    private TextView tv_order_gravalue;
    private TextView tv_order_subvalue;
    private TextView tv_order_note;
    private TextView tv_order_notevalue;
    private TextView tv_order_addressvalue;
    private TextView tv_order_timevalue;
    private CircleImageView icon;
    private CircleImageView icon2;
    private TextView tv_name;
    private TextView tv_autonym;
    private TextView tv_teacherinfo;
    private TextView tv_area;
    private TextView tv_price;
    private ScaleRatingBar ratingbar;
    private TextView tv_discribe;
    /**
     * Read from the "orderId" extra; used for the first request and for every reload.
     */
    private String orderId;

    @Override
    public void onEvaluateDetailResult(EvaluateDetailResult result) {
        final EvaluateDetailResult.DataBean data = result.getData();
        // Missing data goes to the inherited error path with a null throwable, the same as a
        // failed request.
        if (data == null){
            onNetRequestError(null);
            return;
        }

        String areaName = data.getAreaName();
        // Each text view is set only when its value is non-empty, so otherwise the layout's own
        // text remains.
        if (!TextUtils.isEmpty(areaName)) {
            tv_order_addressvalue.setText(areaName);
        }

        String subTitle = data.getSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            tv_order_subvalue.setText(subTitle);
        }

        String grade = data.getGrade();
        if (!TextUtils.isEmpty(grade)) {
            tv_order_gravalue.setText(grade);
        }

        String beaginTime = data.getTeaBeginTime();
        String endTime = data.getTeaEndTime();
        // The joined string always contains " - ", so it is always set; e.g. begin "09:00" and end
        // "11:00" give "09:00 - 11:00", and null times show as "null".
        String format = beaginTime + " - " + endTime;
        if (!TextUtils.isEmpty(format)) {
            tv_order_timevalue.setText(format);
        }

        String headImg = data.getHeadImg();
        if (!TextUtils.isEmpty(headImg)) {
            BitmapLoader.getInstance().loadBitmap(this, headImg, icon);
        }

        String userName = data.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            tv_name.setText(userName);
        }

        String universty = data.getUniversty();
        int orderNumber = data.getOrderNumber();
        if (!TextUtils.isEmpty(universty)){
            // The lesson count is shown only alongside a non-empty university; e.g. "U" with 12
            // orders gives "U | 已授课12次".
            tv_teacherinfo.setText(universty + " | " + "已授课" + orderNumber + "次");
        }

        double price = data.getOnePrice();
        // Always set; the double is concatenated as is, so 80 shows as "￥80.0/小时".
        tv_price.setText("￥" + price + "/小时");

        int orderGrade = data.getOrderGrade();
        // The grade is an int, so only whole ratings are shown, e.g. 4 gives four stars.
        ratingbar.setRating(orderGrade);

        String orderDescribe = data.getOrderDescribe();
        if (!TextUtils.isEmpty(orderDescribe)){
            tv_discribe.setText(orderDescribe);
        }


    }

    @Override
    public void onEvaluateError(Throwable result) {

    }

    @Override
    protected void initView() {
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_num.setVisibility(View.GONE);
        tv_order_numvalue = (TextView) findViewById(R.id.tv_order_numvalue);
        tv_order_numvalue.setVisibility(View.GONE);
        tv_order_gravalue = (TextView) findViewById(R.id.tv_order_gravalue);
        tv_order_subvalue = (TextView) findViewById(R.id.tv_order_subvalue);
        tv_order_note = (TextView) findViewById(R.id.tv_order_note);
        tv_order_note.setVisibility(View.GONE);
        tv_order_notevalue = (TextView) findViewById(R.id.tv_order_notevalue);
        tv_order_notevalue.setVisibility(View.GONE);
        tv_order_addressvalue = (TextView) findViewById(R.id.tv_order_addressvalue);
        tv_order_timevalue = (TextView) findViewById(R.id.tv_order_timevalue);
        icon = (CircleImageView) findViewById(R.id.icon);
        icon2 = (CircleImageView) findViewById(R.id.icon2);
        icon2.setVisibility(View.GONE);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_autonym = (TextView) findViewById(R.id.tv_autonym);
        tv_autonym.setVisibility(View.GONE);
        tv_teacherinfo = (TextView) findViewById(R.id.tv_teacherinfo);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_area.setVisibility(View.GONE);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ratingbar = (ScaleRatingBar) findViewById(R.id.ratingbar);
        // Returning true consumes every touch, so the user cannot change the displayed rating.
        ratingbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tv_discribe = (TextView) findViewById(R.id.tv_discribe);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_evaluate_detail;
    }

    @Override
    protected EvluateDetailConstruct.EvaluateDEtailPresenter createPresenter() {
        return new EvluateDetailConstruct.EvaluateDEtailPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reloadDataOnError() {
        // Repeats the first request with the stored orderId.
        mPresenter.getEvaluateDetail(orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        mPresenter.getEvaluateDetail(orderId);
    }
}
