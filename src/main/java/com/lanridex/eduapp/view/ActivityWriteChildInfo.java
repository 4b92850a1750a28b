/*
 * Collects a child's grade and sex and submits them through ChildInfoConstruct.ChildInfoPresenter,
 * whose callbacks come back to onUpdateChildInfo or onUpdateChildInfoError. initView gathers the
 * twelve grade toggles into buttonList in order, so a toggle's index plus one becomes the grade
 * id. onClick maps each view id to that index or to a sex value. updateClassView and updateSex
 * keep each group to a single checked toggle and record the choice in gradId and sex, which
 * updateChildeInfo checks before calling the presenter. Skipping, or a successful update, opens
 * ActivityHomePage and finishes this screen.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.ChildInfoConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

import java.util.ArrayList;

public class ActivityWriteChildInfo extends BaseNoDataActivity<ChildInfoConstruct.ChildInfoPresenter> implements ChildInfoConstruct.ChildInfoView {

    private ToggleButton tb_grade1, tb_grade2, tb_grade3, tb_grade4, tb_grade5, tb_grade6, tb_grade7, tb_grade8, tb_grade9, tb_grade10, tb_grade11, tb_grade12, tb_man, tb_femel;
    private ArrayList<ToggleButton> buttonList;
    /**
     * Grade chosen as a decimal string from "1" to "12"; empty means none picked yet, which
     * updateChildeInfo rejects.
     */
    private String gradId = "";
    /**
     * Null until a sex toggle is tapped, then "男" or "女".
     */
    private String sex;
    private TextView tv_skip,tv_ensure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        buttonList = new ArrayList<>();
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tb_grade1 = (ToggleButton) findViewById(R.id.tb_grade1);
        tb_grade2 = (ToggleButton) findViewById(R.id.tb_grade2);
        tb_grade3 = (ToggleButton) findViewById(R.id.tb_grade3);
        tb_grade4 = (ToggleButton) findViewById(R.id.tb_grade4);
        tb_grade5 = (ToggleButton) findViewById(R.id.tb_grade5);
        tb_grade6 = (ToggleButton) findViewById(R.id.tb_grade6);
        tb_grade7 = (ToggleButton) findViewById(R.id.tb_grade7);
        tb_grade8 = (ToggleButton) findViewById(R.id.tb_grade8);
        tb_grade9 = (ToggleButton) findViewById(R.id.tb_grade9);
        tb_grade10 = (ToggleButton) findViewById(R.id.tb_grade10);
        tb_grade11 = (ToggleButton) findViewById(R.id.tb_grade11);
        tb_grade12 = (ToggleButton) findViewById(R.id.tb_grade12);

        tb_man = (ToggleButton) findViewById(R.id.tb_man);
        tb_femel = (ToggleButton) findViewById(R.id.tb_femel);

        tv_ensure = (TextView) findViewById(R.id.tv_ensure);
        tv_skip.setOnClickListener(this);
        // Insertion order matters: the position in this list is the index passed to
        // updateClassView, so grade N must sit at index N - 1.
        buttonList.add(tb_grade1);
        buttonList.add(tb_grade2);
        buttonList.add(tb_grade3);
        buttonList.add(tb_grade4);
        buttonList.add(tb_grade5);
        buttonList.add(tb_grade6);
        buttonList.add(tb_grade7);
        buttonList.add(tb_grade8);
        buttonList.add(tb_grade9);
        buttonList.add(tb_grade10);
        buttonList.add(tb_grade11);
        buttonList.add(tb_grade12);

        for (int i = 0; i < buttonList.size(); i++) {
            buttonList.get(i).setOnClickListener(this);
        }

        tb_man.setOnClickListener(this);
        tb_femel.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_writechildinfo;
    }

    @Override
    protected ChildInfoConstruct.ChildInfoPresenter createPresenter() {
        return new ChildInfoConstruct.ChildInfoPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves without saving anything.
            case R.id.tv_skip:
                clearParams();
                startActivity(new Intent(this, ActivityHomePage.class));
                finish();
                break;
            case R.id.tb_grade1:
                updateClassView(0);
                break;
            case R.id.tb_grade2:
                updateClassView(1);
                break;
            case R.id.tb_grade3:
                updateClassView(2);
                break;
            case R.id.tb_grade4:
                updateClassView(3);
                break;
            case R.id.tb_grade5:
                updateClassView(4);
                break;
            case R.id.tb_grade6:
                updateClassView(5);
                break;
            case R.id.tb_grade7:
                updateClassView(6);
                break;
            case R.id.tb_grade8:
                updateClassView(7);
                break;
            case R.id.tb_grade9:
                updateClassView(8);
                break;
            case R.id.tb_grade10:
                updateClassView(9);
                break;
            case R.id.tb_grade11:
                updateClassView(10);
                break;
            case R.id.tb_grade12:
                updateClassView(11);
                break;
            case R.id.tb_man:
                updateSex(0);
                break;
            case R.id.tb_femel:
                updateSex(1);
                break;
            case R.id.tv_ensure:
                updateChildeInfo();
                break;
        }
    }

    /**
     * Sets both toggles explicitly because a ToggleButton flips itself on each tap; without this,
     * tapping the checked one would uncheck it, or both could end up checked. 0 selects 男, any
     * other value 女.
     */
    private void updateSex(int sexType) {
        if (sexType == 0) {
            tb_man.setChecked(true);
            tb_femel.setChecked(false);
            sex = "男";
        } else {
            tb_man.setChecked(false);
            tb_femel.setChecked(true);
            sex = "女";
        }
    }

    private void updateChildeInfo() {
        // Grade is checked first, so with nothing chosen only the grade message shows.
        if (TextUtils.isEmpty(gradId)) {
            showMessage("请选择年级");
            return;
        }

        // TextUtils.isEmpty also treats the still-null sex as missing.
        if (TextUtils.isEmpty(sex)) {
            showMessage("请选择性别");
            return;
        }
        // The user id is read from preferences at submit time, with an empty string when none is
        // stored.
        mPresenter.updateChildeInfo(gradId, sex, SharedPreferencesTool.getString("key_user_userid", ""));
    }

    /**
     * The ensure button is revealed on the first grade pick. Every toggle is unchecked and then
     * the one at position rechecked, which also undoes the tap's own flip when a checked toggle is
     * tapped again. For example, tapping tb_grade5 calls this with 4 and sets gradId to "5".
     */
    private void updateClassView(int position) {
        if (tv_ensure.getVisibility() == View.GONE || tv_ensure.getVisibility() == View.INVISIBLE) {
            tv_ensure.setVisibility(View.VISIBLE);
        }
        for (int j = 0; j < buttonList.size(); j++) {
            buttonList.get(j).setChecked(false);
            if (j == position) {
                buttonList.get(j).setChecked(true);
                gradId = "" + (position + 1);
            }
        }
    }

    @Override
    public void onUpdateChildInfo(SimpleResult result) {
        clearParams();
        startActivity(new Intent(this, ActivityHomePage.class));
        finish();
    }

    @Override
    public void onUpdateChildInfoError(Throwable throwable) {
        // The screen stays open with the current choices, so the user can tap ensure again.
        showMessage("更新孩子信息失败");
    }
}
