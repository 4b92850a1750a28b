/*
 * Message dialog with a text line and a single button that only dismisses. Every constructor calls
 * initView after super() to find both views and wire the button. setReason stores the text and
 * writes it straight to the content view.
 */
package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanridex.eduapp.R;

public class PerfectJudgeDialog extends BaseDialog {
    private TextView tv_content;
    private TextView tv_modify;
    private String reason;

    public PerfectJudgeDialog(Context context) {
        super(context);
        initView(context);
    }

    public PerfectJudgeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected PerfectJudgeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        tv_content = contentView.findViewById(R.id.tv_content);
        tv_modify = contentView.findViewById(R.id.tv_modify);
        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // During construction reason is still null, so the view keeps its existing text until
        // setReason is called.
        if (!TextUtils.isEmpty(reason)) {
            tv_content.setText(reason);
        }
    }

    /**
     * Unlike the constructor path, null or empty text is written too, which clears the view.
     */
    public void setReason(String reason) {
        this.reason = reason;
        if (tv_content != null) {
            tv_content.setText(reason);
        }
    }

    @Override
    protected boolean attachToParent() {
        return false;
    }

    @Override
    protected ViewGroup getParentRoot() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_judge_fail;
    }
}
