/*
 * Base for the app's dialogs that keeps its owning activity only through a weak reference and
 * inflates the subclass layout when it is constructed. init attaches the activity only when the
 * context is a BaseActivity; in any other case it logs and returns, leaving contentView null for
 * subclasses that read it after super(). showDialog and dismissDialog first check that the
 * activity still exists. preShow re-shows a dialog that is already showing by dismissing it
 * without firing the stored dismiss listener and then putting that listener back.
 */
package com.lanridex.eduapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.view.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public abstract class BaseDialog extends AppCompatDialog {
    /**
     * A weak reference lets a finished activity be collected; once it is cleared, or after
     * dettachView, checkWinTokenNull returns true and show and dismiss do nothing.
     */
    protected WeakReference<BaseActivity> activity;
    protected View contentView;
    protected IDialogListener mListener;
    /**
     * Copy of the last listener passed to setOnDismissListener, which preShow needs so it can
     * restore it after silencing a dismiss.
     */
    private DialogInterface.OnDismissListener dismissListener;

    private void attachView(BaseActivity view) {
        activity = new WeakReference<>(view);
    }

    public void dettachView() {
        if (activity != null) {
            activity.clear();
            activity = null;
        }
    }

    public BaseDialog(Context context) {
        //采取默认Style样式初始化
        this(context, R.style.dialog);
        init(context);
    }



    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        // Only a BaseActivity context is attached and gets its content inflated; any other context
        // leaves activity null.
        if (context instanceof BaseActivity) {
            attachView((BaseActivity) context);
        } else {
            Log.e(BaseDialog.class.getSimpleName(), "init: WinTokenException  Dialog show in nonActivityContext");
            return;
        }
        setContent();
    }

    private void setContent() {
        if (checkWinTokenNull()) {
            return;
        }
        // Inflating with a null root drops the layout params of the XML root, so the params built
        // below give a match-parent width and a wrap-content height.
        contentView = activity.get().getLayoutInflater().inflate(getLayoutRes(), null, false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, lp);

    }


    /**
     * dialog's contentView defineded by each dialogType
     *
     * @return layoutRes id
     */
    protected abstract int getLayoutRes();

    protected abstract ViewGroup getParentRoot();

    protected abstract boolean attachToParent();

    public void showDialog() {
        if (checkWinTokenNull()) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Subclasses that call this and then change gravity end up with their own value, because
        // theirs is set last.
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);

        preShow();
    }

    /**
     * @return 检查当前的WindowToken是否为null
     */
    protected boolean checkWinTokenNull() {
        if (activity == null || activity.get() == null) {
            Log.e(BaseActivity.class.getSimpleName(), "checkWinTokenNull: ");
        }

        // True when the dialog has no activity, or the activity has been collected; callers return
        // early in that case.
        return (activity == null || activity.get() == null);
    }

    protected void preShow() {
        // When the dialog is not showing, it is simply shown.
        if (!isShowing()) {
            show();
        } else {
            if(dismissListener!=null){
                // Clears Dialog's private mDismissMessage through reflection, so the dismiss below
                // sends no dismiss message and the listener is not told about this re-show;
                // setOnDismissListener then rebuilds it. If the reflection throws, the trace is
                // printed and the listener fires as usual.
                setNulllListener();
            }
            dismiss();
            if(dismissListener!=null){
                setOnDismissListener(dismissListener);
            }
            show();
        }
    }

    /**
     * set background opacity
     */
    private void setWindowBack(float opacity) {
        // The opacity is applied to the activity's window, not the dialog's, and assigning
        // lp.flags replaces every flag rather than adding one.
        Window window = activity.get().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            lp.alpha = opacity;
            window.setAttributes(lp);
        }
    }

    /**
     * 设置空监听对象，防止由于隐藏而出发了setOnDismissListener
     *
     */
    private void setNulllListener() {
        try {
            // mDismissMessage is an internal field of the framework Dialog class, not part of its
            // public API.
            Field mDismissFiled = Dialog.class.getDeclaredField("mDismissMessage");
            if (mDismissFiled != null) {
                mDismissFiled.setAccessible(true);
                mDismissFiled.set(this, null);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (checkWinTokenNull()) {
            return;
        }
        // dismiss is called only while the dialog is showing.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        // The listener is kept as well as registered, so preShow can register it again.
        this.dismissListener = listener;

    }


    public void setValueSelectedListener(IDialogListener listener) {
        this.mListener = listener;
    }
}
