/*
 * Bottom sheet offering three share targets from the dialog_sahre layout. A click on any of the
 * three rows calls the matching ClickListener method, if a listener is set, and then dismisses the
 * dialog. The base constructor inflates the layout, and iniV then wires the rows.
 */
package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanridex.eduapp.R;

public class BottomShareDialog extends BaseDialog {
    private LinearLayout rl_wechat;
    private LinearLayout rl_pyq;
    private LinearLayout rl_local;
    private ClickListener listener;

    public BottomShareDialog(Context context, ClickListener listener) {
        super(context);
        // The click handlers read this field when a click happens, so assigning it before or after
        // iniV makes no difference.
        this.listener = listener;
        iniV(context);
    }

    public BottomShareDialog(Context context, int theme) {
        super(context, theme);
        // With this constructor listener stays null, so a tap on a row only dismisses the dialog.
        iniV(context);
    }

    protected BottomShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        iniV(context);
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
        return R.layout.dialog_sahre;
    }

    private void iniV(Context context) {
        rl_wechat = contentView.findViewById(R.id.ll_wechat);
        rl_pyq = contentView.findViewById(R.id.ll_pyq);
        rl_local = contentView.findViewById(R.id.ll_local);
        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap only closes the sheet.
                if (listener != null) {
                    listener.onclickWechat();
                }
                dismissDialog();
            }
        });
        rl_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onclickPyq();
                }
                dismissDialog();
            }
        });
        rl_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onclickLocal();
                }
                dismissDialog();
            }
        });
    }

    public interface ClickListener {
        void onclickWechat();

        void onclickPyq();

        void onclickLocal();

    }

    @Override
    public void showDialog() {
        // super centres the window and shows it; the bottom gravity and full width set below are
        // then pushed to the window that is already showing.
        super.showDialog();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // MATCH_PARENT stretches the sheet across the whole screen width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }
}
