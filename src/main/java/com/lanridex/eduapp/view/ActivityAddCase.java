/*
 * Form for adding or editing a case entry under a resume: a title and a content field with a live
 * character count out of 200. Intent extras give the resume id, the existing case id, title and
 * content, and the page type. Pressing the menu checks that both fields are non-empty, then calls
 * updateCase in edit mode or addCase otherwise, each with the stored user id. A successful add
 * closes the screen.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.AddOrUpdateCaseConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

public class ActivityAddCase extends BaseNoDataActivity<AddOrUpdateCaseConstruct.AddOrUpdateCasePresenter> implements AddOrUpdateCaseConstruct.AddOrUpdateCaseView {
    /**
     * Any page type other than PAGETYPE_EDIT, including an unknown value, takes the add path in
     * onMenuClick.
     */
    public static final int PAGETYPE_ADD = 0x01;
    public static final int PAGETYPE_EDIT = 0x02;

    public static final String EXTRA_RESUMEID = "extra_resumeid";
    public static final String EXTRA_CASE_CONTENT = "extra_case_content";
    public static final String EXTRA_CASE_TITLE = "extra_case_title";
    public static final String EXTRA_CASE_ID = "extra_case_id";
    //页面的类型 态一：新增，状态二：编辑
    public static final String EXTRA_PAGETYPE_KEY = "extra_pagetype_key";



    private int pageType = PAGETYPE_ADD;
    private EditText et_title;
    private EditText et_content;
    private TextView tv_cont_remain;
    private String resumeId;
    private String caseContent;
    private String caseTitle;
    private String caseId;

    @Override
    protected void initView() {
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);

        tv_cont_remain = findViewById(R.id.tv_cont_remain);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s !=null){
                    // Shows the current length, so 57 typed characters read "57/200".
                    tv_cont_remain.setText(s.length()+"/200");
                }else{
                    tv_cont_remain.setText("0/200");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeId = getIntent().getStringExtra(EXTRA_RESUMEID);
        caseContent = getIntent().getStringExtra(EXTRA_CASE_CONTENT);
        caseTitle  = getIntent().getStringExtra(EXTRA_CASE_TITLE);
        caseId  = getIntent().getStringExtra(EXTRA_CASE_ID);
        // A missing extra falls back to add mode.
        pageType = getIntent().getIntExtra(EXTRA_PAGETYPE_KEY,PAGETYPE_ADD);
        // Prefills only non-empty extras; in add mode these are normally absent and the fields
        // start blank.
        if(!TextUtils.isEmpty(caseContent)){
            et_content.setText(caseContent);
            tv_cont_remain.setText(caseContent.length()+"/200");
        }
        if(!TextUtils.isEmpty(caseTitle)){
            et_title.setText(caseTitle);
        }
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_add_case;

    }

    @Override
    protected AddOrUpdateCaseConstruct.AddOrUpdateCasePresenter createPresenter() {
        return new AddOrUpdateCaseConstruct.AddOrUpdateCasePresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAddcaseResult(SimpleResult result) {
        finish();
    }

    @Override
    public void onAddcaseError(Throwable result) {

    }

    @Override
    public void onUpCaseResult(SimpleResult result) {
        
    }

    @Override
    public void onUpCaseError(Throwable result) {

    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        // The title is checked before the content, so when both are empty only "请输入标题" is shown.
        String title = et_title.getText().toString();
        if(TextUtils.isEmpty(title)){
            showMessage("请输入标题");
            return;
        }
        String content = et_content.getText().toString();
        if(TextUtils.isEmpty(content)){
            showMessage("请输入内容");
            return;
        }
        // The two presenter calls take their arguments in different orders. updateCase takes case
        // id, content, resume id, title and user id. addCase takes user id, resume id, title and
        // content.
        if(pageType == PAGETYPE_EDIT){
            mPresenter.updateCase(caseId,content,resumeId,title, SharedPreferencesTool.getString("key_user_userid",""));

        }else{
            mPresenter.addCase(SharedPreferencesTool.getString("key_user_userid",""),resumeId,title,content);
        }
    }
}
