package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanridex.eduapp.R;

/**
 * The app's loading dialog: a spinner with a short text, shown while a request runs.
 */
public class ProgressDialog extends BaseDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_progress;
    }

    @Override
    protected ViewGroup getParentRoot() {
        return null;
    }

    @Override
    protected boolean attachToParent() {
        return false;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Only as wide as its content, not the full width BaseDialog gives the content view.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
