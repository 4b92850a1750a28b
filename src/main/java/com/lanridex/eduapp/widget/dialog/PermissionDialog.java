/*
 * Builds a centered pop-up for either a permission request or a version update from the
 * dialog_image layout. Each constructor looks up the views in initParams, which then calls setView
 * to fill them from the fields. The type picks the branch: the update type shows the scrolling
 * text and the version row and hides the title and short text, while any other type shows the
 * title only when it is non-empty. The close icon and the bottom button both dismiss the dialog
 * before calling the listener. showDialog sizes the window after the base class shows it.
 */
package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

/**
 * 权限申请及版本更新时的 pop
 */
public class PermissionDialog extends BaseDialog {

    /**
     * Values for type; setView only tests for TYPE_UPDATE, so TYPE_PERMISSION and any other number
     * take the permission branch.
     */
    public static final int TYPE_PERMISSION = 1;
    public static final int TYPE_UPDATE = 2;
    private String title;
    private int type;
    private ImageView icon;
    private String content;
    private int iconRes;
    private PermissionListener listener;
    private ImageView iv_cancel;
    private TextView tv_content, tv_title, tv_sure;
    private TextView tv_content_scroll;
    private ScrollView scrollView;
    private View tv_space;
    private LinearLayout ll_version;
    private TextView tv_version;

    /**
     * 权限 dialog 显示 dialog
     *
     * @param context    上下文
     * @param title      标题
     * @param type       类型：1 显示权限相关的dialog , 2 版本更新的 dialog
     * @param content    显示内容
     * @param iconRes    顶部图标 id
     * @param listener   按钮点击回调
     */
    public PermissionDialog(Context context, String title, int type, String content, int iconRes, PermissionListener
            listener) {
        super(context);
        this.type = type;
        this.title = title;
        this.content = content;
        this.iconRes = iconRes;
        this.listener = listener;
        // The fields are assigned before this call because setView reads type, title, content and
        // iconRes while filling the views; the other constructors leave them at their defaults, so
        // they get the permission layout with the title hidden.
        initParams(context);
    }

    public PermissionDialog(Context context) {
        super(context);
        initParams(context);
    }

    public PermissionDialog(Context context, int theme) {
        super(context, theme);
        initParams(context);
    }

    protected PermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initParams(context);
    }

    /**
     * Needs contentView from BaseDialog to exist already, since every view is found inside it; it
     * ends by calling setView, so the views are filled once, during construction.
     */
    private void initParams(Context context) {
        tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        iv_cancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
        icon = (ImageView) contentView.findViewById(R.id.icon);

        tv_content_scroll = (TextView) contentView.findViewById(R.id.tv_content_scroll);
        scrollView = (ScrollView) contentView.findViewById(R.id.scroller);
        tv_space = contentView.findViewById(R.id.tv_space);
        ll_version = (LinearLayout) contentView.findViewById(R.id.ll_version);
        tv_version = (TextView) contentView.findViewById(R.id.tv_version);
        setView();
    }

    /**
     * 设置底部按钮文字，空文字时保持原样
     */
    public void setBottomText(String bottomText) {
        if (TextUtils.isEmpty(bottomText)) {
            return;
        }
        if (tv_sure != null) {
            tv_sure.setText(bottomText);
        }
    }


    private void setView() {
        // Zero means no icon was given, so the layout's own image is kept.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        // Update mode: the image stretches to fill its bounds, the content goes into the
        // scrollable text, the title, short content and spacer are hidden, and the version row is
        // shown.
        if (type == TYPE_UPDATE) {
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            scrollView.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content)) {
                tv_content_scroll.setText(content);
            }
            tv_space.setVisibility(View.GONE);

            ll_version.setVisibility(View.VISIBLE);
        } else {
            // Permission mode: an empty title hides the title view instead of leaving a blank
            // line, and empty content keeps the layout's text.
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(content);
            }
        }
        // The dialog is dismissed before the callback runs; with a null listener the click only
        // closes the dialog.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionDialog.this.dismissDialog();
                if (listener != null) {
                    listener.onPermissionCancel();
                }
            }
        });
        // Same order as the close icon, but it reports onPermissionClick.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionDialog.this.dismissDialog();
                if (listener != null) {
                    listener.onPermissionClick();
                }
            }
        });
    }

    /**
     * A new listener takes effect on the next click, because both click handlers read this field
     * when clicked, not when they were attached.
     */
    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;

    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Hooks read by BaseDialog when it inflates the view: no parent root, no attaching, and
     * dialog_image as the layout.
     */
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
        return R.layout.dialog_image;
    }

    @Override
    public void showDialog() {
        super.showDialog();

        // The window attributes are changed after super.showDialog. The width is 870 multiplied by
        // scaleX and truncated; for example, a scaleX of 0.5 gives 435 pixels.
        Window window = getWindow();
        WindowManager.LayoutParams Params = window.getAttributes();
        Params.gravity = Gravity.CENTER;
        Params.width = (int) (870 * MainApplication.getApp().scaleX);
        window.setAttributes(Params);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // The close icon is shown only while the dialog can be cancelled, so a dialog that can't
        // be cancelled can only be closed with the bottom button.
        iv_cancel.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setVerison(String verison) {
        // Empty text, or a layout without the version view, leaves the version text unchanged.
        if (!TextUtils.isEmpty(verison) && tv_version != null) {
            tv_version.setText(verison);
        }
    }

    /**
     * Callbacks for the two buttons; each one fires after the dialog has been dismissed.
     */
    public interface PermissionListener {
        void onPermissionClick();

        void onPermissionCancel();
    }
}
