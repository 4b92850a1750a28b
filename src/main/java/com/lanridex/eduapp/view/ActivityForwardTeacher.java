/*
 * Books a lesson with one teacher whose id, name, intro and avatar arrive in the launching intent.
 * On creation the presenter is asked for that teacher's grades and hourly prices. Choosing a grade
 * sets the class id and price, clears any subject and asks for that grade's subjects, which are
 * cached per grade. The user then picks a subject, a start time, a duration in half-hour steps and
 * an address from the address screen, and may add an emoji-filtered note. Submitting checks these
 * in a fixed order and sends them with the user id to the presenter; a reply whose order id is not
 * -1 counts as booked and closes the screen.
 */
package com.lanridex.eduapp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.ForwardGradMoneyResult;
import com.lanridex.eduapp.bean.netresult.ForwardSubjectResult;
import com.lanridex.eduapp.bean.netresult.PublishOrderResult;
import com.lanridex.eduapp.construct.ForwardConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.utils.TimeUtil;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约某个老师
 */
public class ActivityForwardTeacher extends BaseNoDataActivity<ForwardConstruct.ForwardPresenter> implements ForwardConstruct.ForwardView {
    public static final String EXTRA_TEACHER_ID = "extra_teacher_id";
    public static final String EXRTRA_TEACHER_NAME = "exrtra_teacher_name";
    public static final String EXRTRA_TEACHER_INFO = "exrtra_teacher_info";
    public static final String EXRTRA_TEACHER_IMG = "exrtra_teacher_img";
    private TextView tv_time_start;
    private TextView tv_time_end;
    private ImageView iv_more;
    private ImageView iv_more1;
    private TextView tv_name;
    private CircleImageView icon;
    private TextView tv_autonym;
    private TextView tv_teacherinfo;
    private TextView tv_area;
    private String teacherName = "";
    private String teacherArea = "";
    private String teacherPrice = "";
    private TextView tv_price;
    private String teacherInfo = "";
    private CircleImageView icon2;
    private View view_courseinfo;
    private View rl_time;
    private RelativeLayout rl_startTime;
    private RelativeLayout rl_endTime;
    private RelativeLayout rl_grade;
    private RelativeLayout rl_subject;
    /**
     * Request code matched in onActivityResult to recognise the reply from the address screen.
     */
    private final static int REQUESTCODE_ADDRESS = 101;
    private RelativeLayout ll_address;
    private RelativeLayout ll_price;
    private TextView tv_address;
    private TextView tv_sent;
    private String imgPth;
    private EditText et_note;
    private TextView tv_grade;
    private TextView tv_subject;
    private View order_space;
    private NestedScrollView scroller;
    /**
     * Set only by an OK reply from the address screen, so doSent's address check passes only after
     * one.
     */
    private String areaId;
    /**
     * Hourly price of the chosen grade as text, e.g. money 80.0 becomes "80.0"; it is sent in a
     * price field of the order.
     */
    private String onePrice = "";
    private String minPrice = "";
    /**
     * Empty until a subject is picked, so the subject check in doSent asks for one.
     */
    private String subjectId = "";
    /**
     * Empty until a grade is picked; showSubject refuses to open and doSent refuses to submit
     * while it is empty.
     */
    private String classId = "";
    /**
     * Formatted start time sent with the order; stays null until the picker returns a date.
     */
    private String startDate;
    private String remark = "";
    /**
     * Grade and price rows from onClassPriceSuccess; while this is null the grade dialog lists
     * nothing.
     */
    private List<ForwardGradMoneyResult.DataBean> classPriceList;
    private String teacherId = "";
    /**
     * Subject lists keyed by class id, filled by onSubjectResult and read by showSubject.
     */
    private Map<String, List<ForwardSubjectResult.DataBean>> subjetMap = new HashMap<>();
    /**
     * Lesson length in hours; 0 means none picked yet, which doSent treats as missing.
     */
    private double duration;

    @Override
    protected void initView() {

        rl_time = findViewById(R.id.rl_time);
        rl_startTime = rl_time.findViewById(R.id.rl_startTime);

        tv_time_start = rl_time.findViewById(R.id.tv_time_start);
        tv_time_end = rl_time.findViewById(R.id.tv_time_end);
        iv_more1 = rl_time.findViewById(R.id.iv_more1);
        iv_more = rl_time.findViewById(R.id.iv_more);
        rl_endTime = rl_time.findViewById(R.id.rl_endTime);

        view_courseinfo = findViewById(R.id.view_courseinfo);
        tv_name = view_courseinfo.findViewById(R.id.tv_name);
        icon = view_courseinfo.findViewById(R.id.icon);
        icon2 = view_courseinfo.findViewById(R.id.icon2);
        tv_name = view_courseinfo.findViewById(R.id.tv_name);
        tv_autonym = view_courseinfo.findViewById(R.id.tv_autonym);
        tv_teacherinfo = view_courseinfo.findViewById(R.id.tv_teacherinfo);
        tv_area = view_courseinfo.findViewById(R.id.tv_area);
        tv_price = view_courseinfo.findViewById(R.id.tv_price);

        rl_grade = findViewById(R.id.rl_grade);
        rl_subject = findViewById(R.id.rl_subject);
        tv_grade = findViewById(R.id.tv_grade);
        tv_subject = findViewById(R.id.tv_subject);

        ll_price = findViewById(R.id.ll_price);
        ll_address = findViewById(R.id.ll_address);
        ll_price = findViewById(R.id.ll_price);
        tv_address = findViewById(R.id.tv_address);
        tv_sent = findViewById(R.id.tv_sent);
        et_note = findViewById(R.id.et_note);
        et_note.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter()});
        scroller = findViewById(R.id.scroller);


        // The price row and area label are hidden; the price the user sees is the one in the
        // course info header.
        ll_price.setVisibility(View.GONE);
        tv_area.setVisibility(View.GONE);


        tv_sent.setText("立即预约");


        // On focus the scroller jumps so the note's top lines up with the scroller's top; on
        // losing focus it scrolls back to the top.
        et_note.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scroller.scrollTo(0, et_note.getTop() - scroller.getTop());
                    scroller.invalidate();
                } else {
                    scroller.scrollTo(0, 0);
                    scroller.invalidate();
                }


            }
        });

    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_advance_teacher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacherId = getIntent().getStringExtra(EXTRA_TEACHER_ID);
        Intent intent = getIntent();
        teacherName = intent.getStringExtra(EXRTRA_TEACHER_NAME);
        imgPth = intent.getStringExtra(EXRTRA_TEACHER_IMG);
        teacherInfo = intent.getStringExtra(EXRTRA_TEACHER_INFO);
        initTeacherInfo();
        initListener();
        setTitleBackBlueModel();
        // The grade dialog has nothing to list until grade prices arrive, so the query starts as
        // soon as the screen is created.
        mPresenter.queryClassPriceInfo(teacherId);
    }

    @Override
    protected void initStausBar(int color, boolean darkMode) {
        // The passed colour and mode are ignored; this screen sets the status bar to the blue
        // colour with dark mode on.
        super.initStausBar(R.color.color_0383FB, true);
    }

    private void initListener() {
        ll_address.setOnClickListener(this);
        rl_startTime.setOnClickListener(this);
        rl_endTime.setOnClickListener(this);
        rl_grade.setOnClickListener(this);
        rl_subject.setOnClickListener(this);
        tv_sent.setOnClickListener(this);
    }

    private void initTeacherInfo() {
        tv_name.setText(teacherName);
        tv_area.setText(teacherArea);
        // teacherPrice is still empty here, so the label reads "￥/小时" until a grade choice fills
        // in its price.
        tv_price.setText("￥" + teacherPrice + "/小时");
        tv_teacherinfo.setText(teacherInfo);
        BitmapLoader.getInstance().loadBitmap(this, imgPth, icon);

    }

    @Override
    protected ForwardConstruct.ForwardPresenter createPresenter() {
        return new ForwardConstruct.ForwardPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                selectAddress();
                break;
            case R.id.rl_endTime:
                showDuration();
                break;
            case R.id.rl_grade:
                showClass();
                break;
            case R.id.rl_startTime:
                showTime(0);
                break;
            case R.id.rl_subject:
                showSubject();
                break;
            case R.id.tv_sent:
                doSent();
                break;
        }
    }

    private void showDuration() {
        List<String> list = new ArrayList<>();
        // Half-hour steps from 1 to 24 give 47 entries: "1.0", "1.5" ... "24.0". Adding 0.5 is
        // exact in binary floating point, so the loop reaches 24 exactly.
        for (double i = 1; i <= 24; i += 0.5) {
            list.add(i + "");
        }

        showSingleDialog(list, "请选择时长(小时)", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int pos) {
                tv_time_end.setText(string);
                // The duration is parsed from the list entry at the chosen position, not from the
                // label text.
                duration = Double.parseDouble(list.get(pos));
            }
        });
    }

    private void showSubject() {
        if (TextUtils.isEmpty(classId)) {
            showMessage("请先选择年级");
            return;
        }
        List<String> list = new ArrayList<>();
        // Null when no subject reply for this grade has arrived yet, which gives an empty dialog.
        List<ForwardSubjectResult.DataBean> subjects = subjetMap.get(classId);

        if (subjects != null) {
            for (int i = 0; i < subjects.size(); i++) {
                ForwardSubjectResult.DataBean dataBean = subjects.get(i);
                list.add(dataBean.getSub_title());
            }
        }


        showSingleDialog(list, "请选择科目", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int pos) {
                tv_subject.setText("科目  " + string);
                // The bound check keeps a position beyond the cached list from indexing past its
                // end.
                if (pos < subjects.size()) {
                    subjectId = subjects.get(pos).getId() + "";
                }

            }
        });

    }

    private void showClass() {

        List<String> list = new ArrayList<>();
        if (classPriceList != null) {
            for (int i = 0; i < classPriceList.size(); i++) {
                ForwardGradMoneyResult.DataBean dataBean = classPriceList.get(i);
                String title = dataBean.getGrade();
                list.add(title);
            }
        }

        showSingleDialog(list, "请选择年级", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int pos) {
                // Positions match classPriceList because the dialog list was built from it in the
                // same order.
                ForwardGradMoneyResult.DataBean dataBean = classPriceList.get(pos);

                classId = dataBean.getClassId() + "";
                // The old subject belongs to the previous grade, so it is cleared and must be
                // chosen again from the new grade's list.
                subjectId = "";
                tv_subject.setText("");

                tv_grade.setText("年级  " + string);

                double originalPrice = dataBean.getMoney();

                onePrice = originalPrice + "";

                tv_price.setText("￥" + onePrice + "/小时");
                // onSubjectResult stores the reply under classId, which is this grade unless
                // another grade is chosen first.
                mPresenter.querySubject(classId, teacherId);
            }
        });

    }

    private void selectAddress() {
        nextActivityTitle = "选择地址";
        nextActiivtyMenuText = "新增地址";
        nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
        // Started for a result; the reply is read in onActivityResult under REQUESTCODE_ADDRESS.
        startActivityForResult(new Intent(this, ActivityAddressManage.class).putExtra("extra_from_type", 1), REQUESTCODE_ADDRESS);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUESTCODE_ADDRESS == requestCode && Activity.RESULT_OK == resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            String address = data.getStringExtra("address");
            // A missing area code reads as 0 and is stored as the text "0".
            int area = data.getIntExtra("areaCode", 0);
            tv_address.setText(address);
            areaId = area + "";

        }
    }

    private void doSent() {
        // Checks run grade, subject, start time, duration, then address, and the first missing one
        // is reported; the note is optional and read only after all pass.
        if (TextUtils.isEmpty(classId)) {
            showMessage("请选择年级");
            return;
        }
        if (TextUtils.isEmpty(subjectId)) {
            showMessage("请选择科目");
            return;
        }
        if (TextUtils.isEmpty(startDate)) {
            showMessage("请选择开始时间");
            return;
        }
        if (duration == 0) {
            showMessage("请选择时长");
            return;
        }
        if (TextUtils.isEmpty(areaId)) {
            showMessage("请填写地址");
            return;
        }
        remark = et_note.getText().toString();
        String userId = SharedPreferencesTool.getString("key_user_userid", "");
        // The duration goes out as text, e.g. 1.5 hours becomes "1.5", and the grade price fills
        // the onePrice slot.
        mPresenter.publishOrder(areaId, classId, duration + "", startDate, "", minPrice, onePrice, "1", remark, subjectId, teacherId, userId);
    }

    @Override
    public void onPublishSuccess(PublishOrderResult t) {
        PublishOrderResult.DataBean data = t.getData();
        if (data != null) {
            data.getCode();
            // An order id of -1 marks a refused booking; in that case the reply's message is
            // shown, if it has one.
            if (-1 != data.getOrderId()) {
                showMessage("预约成功");
                clearParams();
                nextActivityTitle = "付款详情";
                finish();
            } else if (!TextUtils.isEmpty(data.getMsg())) {
                showMessage(data.getMsg());
            }
        }
    }

    @Override
    public void onPublishError(Throwable t) {

    }

    @Override
    public void onClassPriceSuccess(ForwardGradMoneyResult forwardGradMoneyResult) {
        classPriceList = forwardGradMoneyResult.getData();
    }

    @Override
    public void onClassPriceError(Throwable t) {

    }

    @Override
    public void onSubjectResult(ForwardSubjectResult t) {
        // Stored under the grade that is selected when the reply arrives.
        subjetMap.put(classId, t.getData());

    }

    @Override
    public void onSubjectError(Throwable t) {

    }

    /**
     * Only type 0, the start time, is handled: the date is kept in one format for the order and
     * shown in another in the start label.
     */
    private void showTime(int type) {
        showTimePicker("请选择时间", new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                if (type == 0) {
                    startDate = TimeUtil.getInstance().parseTimFormate(date);
                    tv_time_start.setText(TimeUtil.getInstance().parseTime(date));
                }

            }
        });
    }
}
