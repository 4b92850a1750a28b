/*
 * Text input dialog with an edit field and cancel and confirm buttons. Every constructor runs
 * initView after super(), which starts confirm disabled and keeps it enabled only while the field
 * holds at least one character. Confirm passes the field's text to the OnSelecteListener if one is
 * set and then dismisses; cancel only dismisses. showDialog widens the window after the base class
 * has shown it.
 */
package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

public class EditDilaog extends BaseDialog {
    private EditText et_content;
    private TextView tv_cancel;
    private TextView tv_sure;
    private OnSelecteListener listener;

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
        return R.layout.dialog_edit_price;
    }

    public EditDilaog(Context context) {
        super(context);
        initView(context);
    }

    public EditDilaog(Context context, OnSelecteListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    public EditDilaog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected EditDilaog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        et_content = contentView.findViewById(R.id.et_content);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_sure = contentView.findViewById(R.id.tv_sure);
        // Disabled up front because the watcher reacts only to changes, not to the field's initial
        // empty state.
        tv_sure.setEnabled(false);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character counts, spaces included; for example, a single space enables
                // confirm.
                if (s.length() > 0) {
                    tv_sure.setEnabled(true);
                } else {
                    tv_sure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is passed exactly as typed, without trimming.
                    listener.onSelecte(et_content.getText().toString());
                }
                dismissDialog();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }


    /**
     * The width is 870 scaled by scaleX and truncated, applied after super.showDialog(); for
     * example, scaleX 0.5 gives 435.
     */
    @Override
    public void showDialog() {
        super.showDialog();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (MainApplication.getApp().scaleX * 870);
        window.setAttributes(lp);
    }

    /**
     * Receives the entered text when confirm is pressed.
     */
    public interface OnSelecteListener {
        void onSelecte(String name);
    }
}
