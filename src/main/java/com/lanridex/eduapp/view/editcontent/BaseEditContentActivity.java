/*
 * Base activity for a single text-entry screen limited to 200 characters. initView fills the field
 * from the "text_content" intent extra, or shows the hint from getTipcontent when the extra is
 * empty, and keeps a live "n/200" counter. The menu action rejects empty text and otherwise passes
 * the content to the subclass's requestNetwork.
 */
package com.lanridex.eduapp.view.editcontent;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.construct.BasePresenter;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

/**
 * 编写内容
 */

public abstract class BaseEditContentActivity<T extends BasePresenter> extends BaseNoDataActivity<T> {

    /**
     * Counter text in the form length/200.
     */
    private TextView text_count;//数量统计
    protected EditText edit_content;//需要控件来保存内容

    @Override
    protected void initView() {
        text_count = findViewById(R.id.text_count);
        edit_content = findViewById(R.id.et_content);
        // A missing extra yields null, which the isEmpty check below treats like empty text, so
        // the hint is shown instead.
        String textFromLast = getIntent().getStringExtra("text_content");
        edit_content.setText(textFromLast);
        if (!TextUtils.isEmpty(textFromLast)) {
            edit_content.setText(textFromLast);
            // The counter is set here directly because the watcher is added only after this text
            // is in place; for example, 12 prefilled characters show "12/200".
            text_count.setText(textFromLast.length()+"/200");
        } else {
            edit_content.setHint(getTipcontent());
        }
        // Filters are installed after the prefill, so they govern later edits and not the text
        // already set; the length filter matches the counter's limit of 200.
        edit_content.setFilters(new InputFilter[]{InputFilterFtils.getChineseFIleter(),new InputFilter.LengthFilter(200)});
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s!=null){
                    // s holds the whole current text, so this is the full count and not the size
                    // of the latest change.
                    text_count.setText(s.length()+"/200");
                }else {
                    text_count.setText("0/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_write_textinfo;
    }

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        // Text made only of spaces passes this check, since TextUtils.isEmpty tests only for null
        // or zero length.
        String str = edit_content.getText().toString();
        if (TextUtils.isEmpty(str)){
            showMessage("请输入内容");
            return;
        }
        requestNetwork(edit_content.getText().toString());
    }

    protected abstract void requestNetwork(String content);

    protected abstract String getTipcontent();
}
