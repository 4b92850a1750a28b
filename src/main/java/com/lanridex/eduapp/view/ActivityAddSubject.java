/*
 * Builds a teaching-subject entry from three pickers: a grade list mapped to a grade-band code, a
 * multi-select of subjects joined into comma lists, and a fixed price ladder. Each picker writes
 * both the label shown on screen and the value sent later. The confirm button checks that all
 * three were chosen and sends them with the stored user id. On success it calls clearParams and
 * opens ActivityResume.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.Subject;
import com.lanridex.eduapp.bean.netresult.AddSubJectResult;
import com.lanridex.eduapp.construct.AddSubjectConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.dialog.MultySelectDialog;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加授课科目
 */
public class ActivityAddSubject extends BaseNoDataActivity<AddSubjectConstruct.AddSubjectPresenter>
        implements AddSubjectConstruct.AddSubjectView {

    private TextView tv_class;
    private TextView tv_price;
    private TextView tv_subject;
    private RelativeLayout rl_subject;
    private RelativeLayout rl_price;
    private RelativeLayout rl_grade;
    private TextView tv_ensure;


    /**
     * Values sent on commit: the grade-band code, the comma-joined subject ids, and the hourly
     * price, where 0 means no price has been chosen yet.
     */
    private String selectedClass;
    private String selectedSubject;
    private double price;

    @Override
    protected void initView() {
        tv_class = findViewById(R.id.tv_class);
        tv_price = findViewById(R.id.tv_price);
        tv_subject = findViewById(R.id.tv_subject);
        rl_subject = findViewById(R.id.rl_subject);
        rl_price = findViewById(R.id.rl_price);
        rl_grade = findViewById(R.id.rl_grade);
        tv_ensure = findViewById(R.id.tv_ensure);


        rl_price.setOnClickListener(this);
        rl_subject.setOnClickListener(this);
        rl_grade.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_add_teachsubject;
    }

    @Override
    protected AddSubjectConstruct.AddSubjectPresenter createPresenter() {
        return new AddSubjectConstruct.AddSubjectPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.rl_subject:
                showSubject();
                break;
            case R.id.rl_price:
                showPriceDialog();
                break;
            case R.id.rl_grade:
                showClassDialog();
                break;
            case R.id.tv_ensure:
                commit();
                break;
        }
    }


    private void commit()
    {
        // Checks run in grade, subject, price order and stop at the first gap. Price is compared
        // to 0 because a double has no empty state.
        if(TextUtils.isEmpty(selectedClass))
        {
            showMessage("请选择年级");
            return;
        }
        if(TextUtils.isEmpty(selectedSubject))
        {
            showMessage("请选择科目");
            return;
        }
        if(price == 0)
        {
            showMessage("请选择价格");
            return;
        }
        // price + "" formats a double, so a pick of 80 is sent as "80.0". The user id falls back
        // to an empty string when none is stored.
        mPresenter.addSubject(selectedClass, SharedPreferencesTool.getString("key_user_userid", ""), selectedSubject, price + "");
    }


    /**
     * These twelve labels must match the cases in parseClassId, because the chosen label is
     * translated, not its position.
     */
    private void showClassDialog() {
        List<String> dataList = new ArrayList<>();
        dataList.add("一年级");
        dataList.add("二年级");
        dataList.add("三年级");
        dataList.add("四年级");
        dataList.add("五年级");
        dataList.add("六年级");
        dataList.add("初一");
        dataList.add("初二");
        dataList.add("初三");
        dataList.add("高一");
        dataList.add("高二");
        dataList.add("高三");
        showSingleDialog(dataList, "选择年级", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int position) {
                tv_class.setText(string);
                // The label is displayed while only its band code is kept.
                selectedClass = parseClassId(string);
            }
        });
    }

    /**
     * Maps a grade label to a band: 一年级 to 六年级 give "0", 初一 to 初三 give "1", and 高一 to 高三 give "2";
     * for example 初二 returns "1". Any other text falls to "3".
     */
    private String parseClassId(String string)
    {
        switch (string)
        {
            case "一年级":
            case "二年级":
            case "三年级":
            case "四年级":
            case "五年级":
            case "六年级":
                return "0";
            case "初一":
            case "初二":
            case "初三":
                return "1";
            case "高一":
            case "高二":
            case "高三":
                return "2";
            default:
                return "3";
        }
    }


    private void showSubject() {
        List<Subject> dataList = new ArrayList<>();
        dataList.add(new Subject("语文", false, "0"));
        dataList.add(new Subject("数学", false, "1"));
        dataList.add(new Subject("英语", false, "2"));
        dataList.add(new Subject("物理", false, "3"));
        dataList.add(new Subject("化学", false, "4"));
        dataList.add(new Subject("生物", false, "5"));
        dataList.add(new Subject("地理", false, "6"));
        dataList.add(new Subject("历史", false, "7"));
        dataList.add(new Subject("政治", false, "8"));
        // Each Subject starts unselected, with ids "0" to "8" in list order; the dialog hands back
        // the chosen ones.
        MultySelectDialog multySelectDialog = new MultySelectDialog(this, "请选择科目", dataList, new MultySelectDialog.OnDataSelectedListener() {
            @Override
            public void onDataSlelcted(List<Subject> datas) {
                // Builds the display titles and the ids in step, joined by commas with none after
                // the last. Picking 数学 and 物理 shows 数学,物理 and stores "1,3". An empty pick stores
                // an empty string, which commit rejects.
                StringBuffer buffer = new StringBuffer();
                StringBuffer bufferId = new StringBuffer();
                for (int i = 0; i < datas.size(); i++) {
                    Subject object = datas.get(i);
                    buffer.append(object.getTitle());
                    bufferId.append(object.getId());
                    if (i != datas.size() - 1) {
                        buffer.append(",");
                        bufferId.append(",");
                    }
                }
                tv_subject.setText(buffer.toString());
                selectedSubject = bufferId.toString();
            }
        });
        multySelectDialog.showDialog();
    }


    private void showPriceDialog() {
        List<String> dataList = new ArrayList<>();
        // Twenty steps of 10 starting at 50: i = 0 gives 50 and i = 19 gives 240.
        for (int i = 0; i < 20; i++) {
            dataList.add(i * 10 + 50 + "");
        }
        showSingleDialog(dataList, "选择价格", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int position) {
                tv_price.setText(string + " 元/小时");
                // The chosen label is parsed back to a number. Every offered label is a whole
                // number, so parsing cannot fail here.
                price = Double.parseDouble(string);
            }
        });
    }

    @Override
    public void onAddSubjectResult(AddSubJectResult addSubJectResult) {
        // On success clearParams runs before the resume screen opens.
        clearParams();
        startActivity(new Intent(this, ActivityResume.class));
    }

    @Override
    public void onAddSubjectError(Throwable throwable) {

    }
}
