/*
 * Deprecated confirm/cancel dialog that shows a title and a content line above two buttons. Each
 * constructor calls init after super(), which relies on the inherited contentView to find the four
 * text views and wire the buttons. Cancel only dismisses. Confirm, when a ClickListener was given,
 * passes the click on and then dismisses. showDialog sets the window width before handing over to
 * the base class.
 */
package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

/**
 * 确定取消弹出框
 */
@Deprecated
public class DialogTip extends BaseDialog {
    private TextView tv_sure;
    private TextView tv_cancel;
    private TextView tvTitle;
    private TextView tvContent;
    /**
     * Set only by the (Context, ClickListener) constructor; the other constructors leave it null.
     */
    private ClickListener listener;

    public interface ClickListener {
        /**
         * 点击事件
         *
         * @param view
         */
        void onClick(View view);
    }

    public DialogTip(Context context, ClickListener listener) {
        super(context);
        this.listener = listener;
        init();
    }

    public DialogTip(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected DialogTip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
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
        return R.layout.dialog_tip;
    }

    private void init() {
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvContent = contentView.findViewById(R.id.tv_content);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_sure = contentView.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(v -> dismissDialog());
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Uses GONE, so a hidden title also gives up its space in the layout.
     */
    public void setTitleVisiable(boolean visiable) {
        if (visiable) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty content is ignored and leaves the view's current text unchanged.
     */
    public void setCOontent(String content) {
        if (tvContent != null && !TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }


    /**
     * The width goes into the window attributes before super.showDialog(), as 700 scaled by scaleX
     * and truncated to int; for example, scaleX 0.75 gives 525. The height stays as the window
     * already has it.
     */
    @Override
    public void showDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (MainApplication.getApp().scaleX * 700);
        window.setAttributes(lp);
        super.showDialog();
    }

}
