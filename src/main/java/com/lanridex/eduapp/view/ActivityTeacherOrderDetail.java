/*
 * Shows one order's details for the teacher, and turns its order status and cancel status into
 * which of four bottom buttons appear, what they say and what they do. onCreate reads the order id
 * and entry type from the intent and the user id from shared preferences, then asks the presenter
 * for the detail. onDetailResult fills the text views and hands the bean to initBottom, which
 * stores it in data. onClick branches on the same status values as initBottom, so the two switches
 * must change together, and every action is ignored until data is set. Most successful actions
 * publish a refresh event on Databus and close the screen; a price change reloads the detail
 * instead.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherOrderDetailResult;
import com.lanridex.eduapp.construct.TeacherOrderDetaiConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.utils.MessageUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.utils.TimeUtil;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;
import com.lanridex.eduapp.widget.dialog.CodeDialog;
import com.lanridex.eduapp.widget.dialog.EditDilaog;

public class ActivityTeacherOrderDetail extends BaseWithDataActivity<TeacherOrderDetaiConstruct.TeacherOrderdetailPresenter> implements TeacherOrderDetaiConstruct.TeacherOrderDetalView {

    /**
     * Intent extra keys read in onCreate; FROMTYPE_NOTIFY marks an entry from a notification,
     * which onDestroy follows by opening the home page.
     */
    public static final String EXTRA_FROM_TYPE = "extra_from_type";
    public static final String EXTRA_ORDERID = "extra_orderid";
    public static final int FROMTYPE_NOTIFY = 1;
    /**
     * Defaults to 0 when the extra is absent, so only an explicit 1 triggers the home-page jump in
     * onDestroy.
     */
    private int fromType;


    private ImageView course_icon;
    private TextView tv_order_no, tv_order_status, tv_name, tv_subject, tv_class, tv_service_duration, tv_service_time,
            tv_total_money, tv_cancelby, tv_cancel_remark, btn_opreate1, btn_opreate2, btn_opreate3, btn_opreate4,
            tv_service_address, tv_service_note, cancel_status, tv_cancel_reson, tv_cancel_note;
    private LinearLayout ll_cancel_reson, ll_cancel_by, ll_cancel_note;
    private RelativeLayout rl_bottom_opreate;

    /**
     * orderId comes from the intent and userId from shared preferences (an empty string if unset);
     * both are reused for the first load, for retries and for reloads after a price change.
     */
    private String orderId, userId;
    /**
     * Stays null until the first detail result reaches initBottom; every click path checks it, so
     * buttons do nothing before the load finishes.
     */
    private TeacherOrderDetailResult.DataBean data;

    @Override
    protected void initView() {
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        course_icon = (ImageView) findViewById(R.id.course_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_class = (TextView) findViewById(R.id.tv_class);
        tv_service_duration = (TextView) findViewById(R.id.tv_service_duration);
        tv_service_time = (TextView) findViewById(R.id.tv_service_time);
        tv_service_address = (TextView) findViewById(R.id.tv_service_address);
        tv_service_note = (TextView) findViewById(R.id.tv_service_note);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        ll_cancel_reson = (LinearLayout) findViewById(R.id.ll_cancel_reson);
        tv_cancelby = (TextView) findViewById(R.id.tv_cancelby);
        cancel_status = (TextView) findViewById(R.id.cancel_status);
        tv_cancel_remark = (TextView) findViewById(R.id.tv_cancel_remark);
        btn_opreate1 = (TextView) findViewById(R.id.btn_opreate1);
        btn_opreate2 = (TextView) findViewById(R.id.btn_opreate2);
        btn_opreate3 = (TextView) findViewById(R.id.btn_opreate3);
        btn_opreate4 = (TextView) findViewById(R.id.btn_opreate4);
        ll_cancel_by = (LinearLayout) findViewById(R.id.ll_cancel_by);
        rl_bottom_opreate = (RelativeLayout) findViewById(R.id.rl_bottom_opreate);
        tv_cancel_reson = (TextView) findViewById(R.id.tv_cancel_reson);

        ll_cancel_note=(LinearLayout)findViewById(R.id.ll_cancel_note);
        tv_cancel_note=(TextView)findViewById(R.id.tv_cancel_note);

        // Only the first button gets the filled blue style, and it keeps it for every status; the
        // other three keep their layout style.
        btn_opreate1.setTextColor(getResources().getColor(R.color.white));
        btn_opreate1.setBackground(getResources().getDrawable(R.drawable.back_blue_soildbutton));
        // The activity itself is the listener for all four buttons, so onClick tells them apart by
        // view id.
        btn_opreate1.setOnClickListener(this);
        btn_opreate2.setOnClickListener(this);
        btn_opreate3.setOnClickListener(this);
        btn_opreate4.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // presenter unchanged.
        orderId = getIntent().getStringExtra(EXTRA_ORDERID);
        fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, 0);
        userId = SharedPreferencesTool.getString("key_user_userid", "");
        // The screen fills in only when the presenter calls back onDetailResult; on error,
        // reloadDataOnError repeats this same request.
        mPresenter.getTeacherOrderDetail(userId, orderId);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_teacher_orderdetail;
    }

    @Override
    protected TeacherOrderDetaiConstruct.TeacherOrderdetailPresenter createPresenter() {
        return new TeacherOrderDetaiConstruct.TeacherOrderdetailPresenter();
    }





    /**
     * Each button's action follows the status values initBottom used to label it. For example,
     * under order status 4 the first button refuses the cancellation when cancalStatus is 0 and
     * opens a chat otherwise.
     */
    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        int cancalStatus = data.getCancalStatus();
        switch (v.getId()) {
            case R.id.btn_opreate1:
                // Order statuses with no case here, such as 7, make the first button do nothing.
                switch (data.getOrderStatus()) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                        contactUser();
                        break;
                    case 4:
                        switch (cancalStatus) {
                            case 0:
                                refuseCancel();
                                break;
                            default:
                                contactUser();
                                break;
                        }
                        break;
                    case 6:
                        complaintUser();
                        break;
                }
                break;
            case R.id.btn_opreate2:
                switch (data.getOrderStatus()) {
                    case 1:
                    case 2:
                    case 3:
                        // Price editing happens only when status is 3. This matches initBottom,
                        // which shows this button with the price label only then.
                        if (data.getStatus() == 3) {
                            EditDilaog editDilaog = new EditDilaog(this, new EditDilaog.OnSelecteListener() {
                                @Override
                                public void onSelecte(String str) {
                                    // isDigitsOnly rejects signs and decimal points, so only whole
                                    // non-negative numbers reach parseInt; a digit string too long
                                    // for an int still throws and is caught below.
                                    if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
                                        try {
                                            int pri=Integer.parseInt(str);
                                            // Zero and non-multiples of 5 are refused with a
                                            // message: 25 passes, while 27 gives 27 % 5 = 2 and is
                                            // rejected.
                                            if ((pri % 5 != 0)||pri==0){
                                                showMessage("金额只能是5的倍数");
                                                return ;
                                            }
                                        } catch (NumberFormatException e) {
                                            showMessage("输入金额格式有误");
                                            return;
                                        }
                                        // The text as typed is sent, not pri, so an entry like 025
                                        // goes out with its leading zero.
                                        mPresenter.modifyPrice(str, data.getOrderId() + "");
                                    } else {
                                        showMessage("输入金额格式有误");
                                    }
                                }
                            });
                            editDilaog.showDialog();
                        }
                        break;
                    case 4:
                        // cancalStatus 1 does nothing here, matching initBottom, which hides this
                        // button in that case.
                        switch (cancalStatus) {
                            case 0:
                                agreeCancel();
                                break;
                            case 1:
                                break;
                            // Any value other than 0 and 1 starts the order, not only one specific
                            // value.
                            default:
                                startOrder();
                        }
                        break;
                    case 5:
                        finishOrder();
                        break;
                }
                break;
            case R.id.btn_opreate3:
                switch (data.getOrderStatus()) {
                    case 4:
                        // Under status 4 the third button contacts the parent when cancalStatus is
                        // 0 and does nothing for 1. Any other value opens the cancel screen.
                        switch (cancalStatus) {
                            case 0:
                                contactUser();
                                break;
                            case 1:
                                break;
                            default:
                                cancelOrder();
                                break;
                        }
                        break;
                    case 5:
                        complaintUser();
                        break;
                }
                break;
            // This button is shown only in initBottom's default cancel branch of status 4, where
            // it is labelled as a complaint, so it always files a complaint.
            case R.id.btn_opreate4:
                complaintUser();
                break;
        }
    }

    /**
     * Retries with the same stored ids that onCreate used.
     */
    @Override
    protected void reloadDataOnError() {
        mPresenter.getTeacherOrderDetail(userId, orderId);
    }

    @Override
    public void onDetailResult(TeacherOrderDetailResult result) {
        TeacherOrderDetailResult.DataBean dataBean = result.getData();
        String headImg = dataBean.getHeadImg();
        BitmapLoader.getInstance().loadBitmap(this, headImg, course_icon);
        String areaName = dataBean.getAreaName();
        String teaAddress = dataBean.getTeaAddress();
        // The address is shown only when both parts are present, and they are joined with no
        // separator.
        if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(teaAddress)) {
            tv_service_address.setText(areaName + teaAddress);
        }
        String orderNo = dataBean.getOrderNo();
        if (!TextUtils.isEmpty(orderNo)) {
            tv_order_no.setText(orderNo);
        }
        double onePrice = dataBean.getOnePrice();
        // The unit price goes into the view named tv_order_status. A price of 100 shows as
        // ￥100.0/小时, because concatenating a double keeps the .0.
        tv_order_status.setText("￥" + onePrice + "/小时");
        String userName = dataBean.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            tv_name.setText(userName);
        }
        String subTitle = dataBean.getSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            tv_subject.setText(subTitle);
        }

        String grade = dataBean.getGrade();
        if (!TextUtils.isEmpty(grade)) {
            tv_class.setText(grade);
        }

        double serveTime = dataBean.getServeTime();
        // Same double formatting: a duration of 2 shows as 2.0小时.
        tv_service_duration.setText(serveTime + "小时");
        String beginTime = dataBean.getTeaBeginTime();
        String endTime = dataBean.getTeaEndTime();
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            TimeUtil timeUtil = TimeUtil.getInstance();
            // Both ends are formatted with the same flag and joined with a hyphen. Nothing is
            // shown unless both times are present.
            tv_service_time.setText(timeUtil.parseTimeChinese(beginTime, false) + "-" + timeUtil.parseTimeChinese(endTime, false));
        }

        String remark = dataBean.getOrderDesc();
        if (!TextUtils.isEmpty(remark)) {
            tv_service_note.setText(remark);
        }
        BitmapLoader.getInstance().loadBitmap(this, dataBean.getFileUrl(), course_icon);

        double orderAmount = dataBean.getOrderAmount();
        // The total amount is written with no currency sign, for example 200.0 for 200.
        tv_total_money.setText(orderAmount + "");
        // Runs last, so data is set only after all text fields are filled; this is what enables
        // the click handlers.
        initBottom(dataBean);
    }


    /**
     * Sets visibility and labels of the four buttons and the cancel rows from the order status,
     * with refund and cancel status refining status 4. Views that a branch does not touch keep
     * their earlier state from the layout or a previous call.
     */
    private void initBottom(TeacherOrderDetailResult.DataBean dataBean) {
        this.data = dataBean;


        // orderStatis, cancalStatus and refundStatus are plain ints read from the bean. onClick
        // reads the first two again from data, so both methods see the same values.
        int orderStatis = dataBean.getOrderStatus();
        int cancalStatus = dataBean.getCancalStatus();
        String refundCause = dataBean.getRefundCause();//退款原因
        String refundReason = dataBean.getRemark();//退款具体原因说明
        int refundStatus = dataBean.getRefundStatus();



        // Order statuses with no case here leave every button and row as they were.
        switch (orderStatis) {
            case 1:
            case 2:
            case 3:

                int status = dataBean.getStatus();
                //状态为3时可以修改价格
                btn_opreate1.setVisibility(View.VISIBLE);
                btn_opreate2.setVisibility(View.GONE);
                btn_opreate3.setVisibility(View.GONE);
                btn_opreate4.setVisibility(View.GONE);

                // Only status 3 shows the price-change button. Every other value hides it, leaving
                // just the contact button.
                if (3 == status) {
                    btn_opreate2.setVisibility(View.VISIBLE);
                    btn_opreate2.setText("修改价格");
                }else {
                    btn_opreate2.setVisibility(View.GONE);
                }
                btn_opreate1.setText("联系家长");
                ll_cancel_reson.setVisibility(View.GONE);
                ll_cancel_note.setVisibility(View.GONE);
                break;
            case 4:
                // Refund status only toggles the two cancel rows; values other than 0, 1 and 2
                // leave them unchanged. The default cancel branch below hides both rows again in
                // any case.
                switch (refundStatus){
                    case 0:
                        ll_cancel_reson.setVisibility(View.GONE);
                        ll_cancel_note.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                        ll_cancel_reson.setVisibility(View.VISIBLE);
                        ll_cancel_note.setVisibility(View.VISIBLE);
                        break;
                }


                // cancalStatus 0 labels the buttons refuse, agree and contact, in that order.
                // These line up with refuseCancel, agreeCancel and contactUser in onClick.
                switch (cancalStatus) {
                    case 0:
                        btn_opreate1.setVisibility(View.VISIBLE);
                        btn_opreate2.setVisibility(View.VISIBLE);
                        btn_opreate3.setVisibility(View.VISIBLE);
                        btn_opreate4.setVisibility(View.GONE);
                        btn_opreate1.setText("拒绝");
                        btn_opreate2.setText("同意");
                        btn_opreate3.setText("联系家长");
                        tv_cancelby.setText("对方发起了取消订单");
                        // Refund remark and cause fill the cancel rows only when non-empty.
                        // Whether those rows are visible was already decided by refundStatus
                        // above.
                        if (!TextUtils.isEmpty(refundReason)) {
                            tv_cancel_remark.setText(refundReason);
                        }

                        if (!TextUtils.isEmpty(refundCause)){
                            tv_cancel_note.setText(refundCause);
                        }

                        break;
                    // With cancalStatus 1 only the contact button stays; onClick does nothing for
                    // buttons two and three in this case.
                    case 1:
                        tv_cancelby.setText("我发起了取消订单");
                        if (!TextUtils.isEmpty(refundCause)){
                            tv_cancel_note.setText(refundCause);
                        }
                        if (!TextUtils.isEmpty(refundReason)) {
                            tv_cancel_remark.setText(refundReason);
                        }

                        btn_opreate1.setVisibility(View.VISIBLE);
                        btn_opreate2.setVisibility(View.GONE);
                        btn_opreate3.setVisibility(View.GONE);
                        btn_opreate4.setVisibility(View.GONE);
                        btn_opreate1.setText("联系家长");
                        break;
                    // Any other cancalStatus shows all four buttons: contact, start, cancel and
                    // complain. Their order matches the default branches in onClick.
                    default:
                        btn_opreate1.setVisibility(View.VISIBLE);
                        btn_opreate2.setVisibility(View.VISIBLE);
                        btn_opreate3.setVisibility(View.VISIBLE);
                        btn_opreate4.setVisibility(View.VISIBLE);
                        btn_opreate1.setText("联系家长");
                        btn_opreate2.setText("点击开始");
                        btn_opreate3.setText("取消订单");
                        btn_opreate4.setText("投诉");
                        ll_cancel_reson.setVisibility(View.GONE);
                        ll_cancel_note.setVisibility(View.GONE);
                        break;
                }
                break;
            // Status 5 offers contact, finish and complain on the first three buttons. onClick
            // maps these to contactUser, finishOrder and complaintUser.
            case 5:
                btn_opreate1.setVisibility(View.VISIBLE);
                btn_opreate2.setVisibility(View.VISIBLE);
                btn_opreate3.setVisibility(View.VISIBLE);
                btn_opreate4.setVisibility(View.GONE);
                btn_opreate1.setText("联系家长");
                btn_opreate2.setText("点击结束");
                btn_opreate3.setText("投诉");
                ll_cancel_reson.setVisibility(View.GONE);
                ll_cancel_note.setVisibility(View.GONE);
                break;
            // Status 6 leaves only the first button, relabelled as complain; onClick sends status
            // 6 on that button to complaintUser.
            case 6:
                btn_opreate1.setVisibility(View.VISIBLE);
                btn_opreate2.setVisibility(View.GONE);
                btn_opreate3.setVisibility(View.GONE);
                btn_opreate4.setVisibility(View.GONE);
                btn_opreate1.setText("投诉");
                ll_cancel_reson.setVisibility(View.GONE);
                ll_cancel_note.setVisibility(View.GONE);

                break;
            // Status 7 relabels the reason row and puts the lose cause in tv_cancel_remark. It
            // also hides the whole bottom bar and the cancel-by row, so no button can be pressed.
            case 7:
                tv_cancel_reson.setText("失效原因");
                String loseCause = dataBean.getLoseCause();
                if (!TextUtils.isEmpty(loseCause)) {
                    tv_cancel_remark.setText(loseCause);
                }
                ll_cancel_reson.setVisibility(View.VISIBLE);

                ll_cancel_note.setVisibility(View.GONE);

                rl_bottom_opreate.setVisibility(View.GONE);
                ll_cancel_by.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDetailError(Throwable e) {

    }

    @Override
    public void onStartOrderResult(SimpleResult result) {
        // Publishes a refresh event under this key for listening screens, then closes this one.
        // Finish, agree-cancel and price change publish the same event.
        Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 0));
        finish();
    }

    @Override
    public void onStartOrderError(Throwable e) {

    }

    @Override
    public void onFinishOrderResult(SimpleResult result) {
        Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 0));
        finish();
    }

    @Override
    public void onFinishOrderError(Throwable e) {

    }

    @Override
    public void onAgreeCancelResult(SimpleResult t) {
        Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 0));
        finish();
    }

    @Override
    public void onRefuseCancelResult(SimpleResult t) {
        // Refusing a cancellation closes the screen without publishing a refresh event.
        finish();
    }

    @Override
    public void onAgreeCancelError(Throwable e) {

    }

    @Override
    public void onRefuseCancelError(Throwable e) {

    }

    @Override
    public void onModifyResult(SimpleResult t) {
        Databus.getInstance().publishPo("key_refresh_recycle_user", new MessageEvent("key_refresh_recycle_user", 0));
        // A price change keeps the screen open and reloads the detail, which runs initBottom again
        // with the new values.
        mPresenter.getTeacherOrderDetail(userId, orderId);
    }


    //联系家长
    private void contactUser() {
        // Opens a chat whose id is the order's byUserId as a string and whose title is the user
        // name.
        if (data == null) {
            return;
        }
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setId(data.getByUserId() + "");
        conversationInfo.setTitle(data.getUserName());
        new MessageUtils(this).startChatActivity(conversationInfo);
    }

    //投诉
    private void complaintUser() {
        if (data == null) {
            return;
        }
        clearParams();
        nextActivityTitle = "补充投诉证据";
        // The other party's byUserId is passed to the complaint screen as a string extra; the
        // title for that screen is set through the base-class field just above.
        startActivity(new Intent(this, ActivitySetComplaint.class).putExtra("by_userid_extra", data.getByUserId() + ""));
    }

    //老师拒绝退款
    private void refuseCancel() {
        if (data == null) {
            return;
        }
        // Reads the user id from preferences again instead of using the field. The order id sent
        // is the one from the intent, while start and finish use data.getOrderId().
        String userId = SharedPreferencesTool.getString("key_user_userid", "");
        mPresenter.refuseCancelOrder(orderId, userId);
    }

    //点击结束
    private void finishOrder() {
        if (data == null) {
            return;
        }
        // The dialog hands back the entered string, which is sent with the order id to
        // finishOrder. Nothing is sent unless the dialog calls back.
        new CodeDialog(this, string -> mPresenter.finishOrder(string, data.getOrderId() + ""))
                .showDialog();

    }

    //点击开始
    private void startOrder() {
        if (data == null) {
            return;
        }
        // The user id is read from preferences again for this call.
        mPresenter.startOrder(data.getOrderId() + "", SharedPreferencesTool.getString("key_user_userid", ""));
    }

    //同意
    private void agreeCancel() {
        if (data == null) {
            return;
        }
        String userId = SharedPreferencesTool.getString("key_user_userid", "");
        mPresenter.agreeCancelOrder(orderId, userId);
    }

    //跳转到取消订单界面
    private void cancelOrder() {
        if (data == null) {
            return;
        }
        clearParams();
        nextActivityTitle = "取消订单";
        nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
        nextActiivtyMenuText = "确定";
        // Started for a result with REQUESTCODE_CANCELORDER, so onActivityResult can close this
        // screen once the cancellation went through.
        startActivityForResult(new Intent(this, CancelOrderActivity.class)
                .putExtra("extra_orderid", data.getOrderId() + ""), REQUESTCODE_CANCELORDER);
    }

    private static final int REQUESTCODE_CANCELORDER = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the request code and the hascancel extra, not resultCode. The parameter data
        // here hides the field of the same name.
        if (requestCode == REQUESTCODE_CANCELORDER && data != null) {
            int hasCancel = data.getIntExtra("hascancel", 0);
            // Only a hascancel value of 1 closes the screen. A missing extra reads as 0, which
            // keeps it open.
            if (hasCancel == 1) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {


        // Runs whenever this activity is destroyed, including after each finish call above, so an
        // entry from a notification ends on the home page.
        if (fromType == FROMTYPE_NOTIFY) {
            //从通知进入时关闭后回到首页
            startActivity(new Intent(this, ActivityHomePage.class));
        }
        super.onDestroy();
    }
}
