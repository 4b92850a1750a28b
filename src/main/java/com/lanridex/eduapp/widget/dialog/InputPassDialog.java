/*
 * Numeric PIN dialog built on a GridPasswordView, with a close icon and one extra text line. Every
 * constructor runs initParams after super(), which switches the grid to number input and watches
 * the entered text. When the text reaches six characters and a listener is set, the text goes to
 * the listener and the dialog closes. showDialog centres the window and sets a scaled size after
 * the base class shows it.
 */
package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.widget.InputPasView;

public class InputPassDialog extends BaseDialog {
    private ImageView ivClear;
    private GridPasswordView passView;
    /**
     * Set only by the listener constructor; with null, a six-digit entry neither reports nor
     * closes the dialog.
     */
    private InputPasView.OnDataSlectedListener listener;
    private TextView tv_money;

    @Override
    public void showDialog() {
        super.showDialog();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Size is 900 by 730 scaled by scaleX and scaleY and truncated; for example, 0.75 for each
        // gives 675 by 547.
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (MainApplication.getApp().scaleX * 900);
        lp.height = (int) (MainApplication.getApp().scaleY * 730);
        window.setAttributes(lp);
    }

    public InputPassDialog(Context context) {
        super(context);
        initParams(context);
    }

    public InputPassDialog(Context context, int themeResId) {
        super(context, themeResId);
        initParams(context);
    }

    protected InputPassDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initParams(context);
    }

    public InputPassDialog(Context context, InputPasView.OnDataSlectedListener listener) {
        super(context);
        this.listener = listener;
        initParams(context);
    }

    /**
     * Replaces the text of the tv_money view, which every constructor looks up before returning.
     */
    public void setSUbTItle(String s) {
        tv_money.setText(s);
    }

    private void initParams(Context context) {
        ivClear = contentView.findViewById(R.id.iv_clear);
        passView = contentView.findViewById(R.id.pass_view);
        passView.setPasswordType(PasswordType.NUMBER);
        tv_money = contentView.findViewById(R.id.tv_money);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        passView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Checked on every change, so the callback fires as soon as the sixth digit is
                // typed; for example, five digits do nothing and the sixth triggers the report and
                // dismissal.
                if (psw.length() == 6) {
                    if (listener != null) {
                        listener.onDataSlelcted(psw);
                        dismissDialog();
                    }
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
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
        return R.layout.layout_dialog_pass;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
