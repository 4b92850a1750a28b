/*
 * Two-button choice dialog with an optional icon or title, a content text, and left and right
 * buttons whose labels can be replaced. The full constructor stores icon, title, texts and both
 * listeners before calling initView, which reads those fields to fill the views, so they have to
 * be set first. Each button runs its listener if one is set and then dismisses.
 * setLeftClickListener can swap the left handler after construction, and setSpannable turns the
 * content into tappable link text.
 */
package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

public class DoubleChooseDilaog extends BaseDialog {
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_content;
    private TextView tv_title;
    private String content;
    private String leftText;
    private String rightText;
    /**
     * Receives the right (confirm) button click; may be null, in which case confirm only
     * dismisses.
     */
    private OnRightClickListener listener;

    /**
     * Stores the listener and, once the views exist, replaces the left button's handler with one
     * that calls it and dismisses. Passing null only updates the field and leaves the current
     * handler in place.
     */
    public void setLeftClickListener(OnLeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        if (leftClickListener != null && tv_cancel != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftClickListener.onLeftClick();
                    dismissDialog();
                }
            });
        }
    }

    private OnLeftClickListener leftClickListener;
    private String tittle;
    private ImageView iv_icon;
    /**
     * Drawable resource id for the header icon; 0 means no icon.
     */
    private int iconRes;

    protected DoubleChooseDilaog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        tv_content = contentView.findViewById(R.id.tv_content);
        tv_title = contentView.findViewById(R.id.tv_title);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_confirm = contentView.findViewById(R.id.tv_confirm);
        iv_icon = contentView.findViewById(R.id.iv_icon);
        // without an icon the title is shown, otherwise the icon replaces it
        int iconRes = this.iconRes;
        if (iconRes == 0) {
            tv_title.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setImageResource(iconRes);
            iv_icon.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        }
        // Runs after the icon check, so a non-empty title is shown even when an icon is set, and
        // an empty title hides the title view in either case. For example, iconRes 0 with a null
        // title leaves both header views gone.
        if (TextUtils.isEmpty(tittle)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(tittle);
            tv_title.setVisibility(View.VISIBLE);
        }
        // Confirm dismisses whether or not a right listener exists.
        tv_confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
            dismissDialog();
        });
        if (!TextUtils.isEmpty(tittle)) {
            tv_title.setText(tittle);
        }
        // Empty values leave whatever text the views already hold.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(leftText)) {
            tv_cancel.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tv_confirm.setText(rightText);
        }
        // The listener field is read at click time, not when this handler is set, so a later
        // assignment through setLeftClickListener is picked up either way.
        tv_cancel.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onLeftClick();
            }
            dismissDialog();
        });
    }

    public DoubleChooseDilaog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public DoubleChooseDilaog(Context context, int iconRes, String tittle, String content, String left, String right, OnRightClickListener listener,OnLeftClickListener leftClickListener) {
        super(context);
        this.tittle = tittle;
        this.content = content;
        this.leftText = left;
        this.rightText = right;
        this.listener = listener;
        this.iconRes = iconRes;
        this.leftClickListener=leftClickListener;
        initView();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }
    public interface OnLeftClickListener {
        void onLeftClick();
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
        return R.layout.dialog_double_choose;
    }


    /**
     * The width is set after super.showDialog(), as 870 scaled by scaleX and truncated; for
     * example, scaleX 0.75 gives 652.
     */
    @Override
    public void showDialog() {
        super.showDialog();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (MainApplication.getApp().scaleX * 870);
        window.setAttributes(lp);
    }

    public void setLeftVisiable(boolean visiable) {
        if (visiable) {
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the button gives up its space in the layout.
            tv_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * LinkMovementMethod is needed for ClickableSpans in the text to receive taps. The transparent
     * highlight removes the tint a tapped link would otherwise show.
     */
    public void setSpannable(Spannable spannable) {
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHintTextColor(getContext().getResources().getColor(android.R.color.transparent));
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setText(spannable);
    }
}
