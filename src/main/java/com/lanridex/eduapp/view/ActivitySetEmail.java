/*
 * Edits the user's email address. The field is prefilled from the emial intent extra, and a clear
 * icon shows only while the field has text. The menu action validates the address before sending
 * it with the stored user id through the presenter. An invalid or empty address reveals the error
 * text instead of sending, and a successful save shows a message and closes the screen.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.SetEmailConstruct;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.utils.StringUtils;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

public class ActivitySetEmail extends BaseNoDataActivity<SetEmailConstruct.SetEmailPre> implements SetEmailConstruct.SetEmailView {

    private EditText tv_edit_mail;
    private ImageView iv_clear;
    private TextView tv_error;

    @Override
    protected void initView() {
        tv_edit_mail = (EditText) findViewById(R.id.tv_edit_mail);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setVisibility(View.GONE);
        iv_clear.setOnClickListener(this);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_edit_mail.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter()});
        tv_edit_mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText, so prefilling or clearing also updates
                // the icon.
                if (s.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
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
        // The extra key is spelled emial, and the launcher must use the same key. tv_edit_mail is
        // used after super.onCreate returns, so it must be bound by then.
        String emial = getIntent().getStringExtra("emial");
        if (!TextUtils.isEmpty(emial)) {
            tv_edit_mail.setText(emial);

        }

    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_email;
    }

    @Override
    protected SetEmailConstruct.SetEmailPre createPresenter() {
        return new SetEmailConstruct.SetEmailPre();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing fires onTextChanged with empty text, which hides the icon again.
                tv_edit_mail.setText("");
                break;
        }
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        String str = tv_edit_mail.getText().toString();
        // Both checks must pass. For example, an empty field, or a string that
        // StringUtils.isEmailNO rejects, shows tv_error and sends nothing.
        if (!TextUtils.isEmpty(str) && StringUtils.isEmailNO(str)) {
            mPresenter.setEmail(str, SharedPreferencesTool.getString("key_user_userid", ""));
        } else {
            tv_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setInfoSucc(SimpleResult emailSucc) {
        showMessage("修改成功");
        finish();
    }

    @Override
    public void setInfoError(Throwable throwable) {

    }
}
