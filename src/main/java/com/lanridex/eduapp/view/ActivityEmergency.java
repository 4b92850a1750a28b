/*
 * Lets the user enter an emergency contact's name and phone and submit them through the presenter.
 * onCreate reads the page type and where the screen was opened from, and in edit mode prefills the
 * fields. The menu action requires both fields to be non-empty and sends them with the stored user
 * id. On success, when the screen was opened from teacher info, it sets RESULT_OK with
 * has_opreate=1 before finishing.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.SetEmergencyRelationConstruct;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.utils.StringUtils;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

public class ActivityEmergency extends BaseNoDataActivity<SetEmergencyRelationConstruct.SetEmergencyRelationPresenter>
        implements SetEmergencyRelationConstruct.SetEmergencyRelationView {

    public static final String EXTRA_PAGETYPE = "extra_pagetype";
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_PHONE = "extra_phone";
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;
    /**
     * Compared against the "from_type" extra, which defaults to 0, so only callers that pass this
     * value get a result back.
     */
    public static final int FROM_TYPE_TEACHER = 111;
    private int type = TYPE_ADD;
    private EditText edit_name;
    private EditText edit_phone;
    private int from_type;

    @Override
    protected void initView() {
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        // Filters run in array order on each edit; the LengthFilter caps the name at 5 characters.
        edit_name.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter(), InputFilterFtils.getChineseFIleter(), new InputFilter.LengthFilter(5)});
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected SetEmergencyRelationConstruct.SetEmergencyRelationPresenter createPresenter() {
        return new SetEmergencyRelationConstruct.SetEmergencyRelationPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EXTRA_PAGETYPE, TYPE_ADD);
        // 用于判断是否是从老师信息设置过来的
        from_type = getIntent().getIntExtra("from_type", 0);
        if (type == TYPE_EDIT) {
            String name = getIntent().getStringExtra(EXTRA_NAME);
            String phone = getIntent().getStringExtra(EXTRA_PHONE);
            if (!TextUtils.isEmpty(name)) {
                edit_name.setText(name);
            }
            if (!TextUtils.isEmpty(phone)) {
                // A prefilled phone is shown only when StringUtils.isMobileNO accepts it;
                // otherwise the field starts empty.
                if (StringUtils.isMobileNO(phone)) {
                    edit_phone.setText(phone);
                }
            }
        }
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        String userId = SharedPreferencesTool.getString("key_user_userid", "");
        String relationName = edit_name.getText().toString();
        String phone = edit_phone.getText().toString();
        // Checks stop at the first empty field, the name before the phone.
        if (TextUtils.isEmpty(relationName)) {
            showMessage("请输入紧急联系人姓名");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入紧急联系人手机号");
            return;
        }

        // Add and edit send the same call; type only controls prefilling.
        mPresenter.setEmergency(relationName, userId, phone);


    }

    @Override
    public void onSetEmergencyResult(SimpleResult result) {
        if (from_type == FROM_TYPE_TEACHER){
            // The extras in this intent reach the calling screen's onActivityResult; the class set
            // on it does not start anything.
            Intent intent = new Intent(this, ActivityWriteTeacherInfo.class);
            intent.putExtra("has_opreate", 1);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onSetEmergencyError(Throwable result) {

    }
}
