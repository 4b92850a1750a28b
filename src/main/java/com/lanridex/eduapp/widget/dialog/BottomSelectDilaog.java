/*
 * Single-choice list anchored at the bottom of the screen. Each string in valueList becomes a row
 * of a vertical RecyclerView. Tapping a row reports the value and its index to OnSelectedListener
 * and then closes the dialog. A cancel text closes it without a choice, and setCancelable shows or
 * hides that text. iniV runs after the base constructor has inflated dialog_bottom, so it can read
 * views from contentView.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.BottomDialogAdapter;
import com.lanridex.eduapp.adapter.itemdecoration.LineDecoreationLine;
import com.lanridex.eduapp.config.MainApplication;

import java.util.List;

/**
 * bottom select list and cancele option
 *
 * 单选对话框
 */
public class BottomSelectDilaog extends BaseDialog {
    private TextView tvCancel;
    private List<String> valueList;
    private OnSelectedListener listener;
    private RecyclerView recyclerView;
    private BottomDialogAdapter adater;
    private TextView tv_dialog_title;

    public BottomSelectDilaog(Context context, List<String> valueList, OnSelectedListener listener) {
        super(context);
        this.listener = listener;
        // valueList is assigned before iniV because iniV passes it to the adapter; the click
        // handler later reads the same field.
        this.valueList = valueList;
        iniV(context);
    }

    public BottomSelectDilaog(Context context, int theme) {
        super(context, theme);
        // With this constructor listener and valueList stay null, so a selection is not reported.
        iniV(context);
    }

    protected BottomSelectDilaog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        iniV(context);
    }

    private void iniV(Context context) {
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tv_dialog_title = contentView.findViewById(R.id.tv_dialog_title);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler);
        adater = new BottomDialogAdapter(context, valueList, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // The row index is read from the clicked view's tag under R.id.item_pos and is
                // used to look up the value in the same list the adapter shows.
                int position = (int) view.getTag(R.id.item_pos);
                if (listener != null) {
                    // The listener gets the value and index before the dialog is dismissed.
                    listener.onDataSelecte(valueList.get(position),position);
                }
                dismissDialog();
            }
        });
        recyclerView.setAdapter(adater);
        recyclerView.addItemDecoration(new LineDecoreationLine(2, context));
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the title view as it was; a title shown earlier is not
        // hidden.
        if (!TextUtils.isEmpty(title)) {
            tv_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(title);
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
        return R.layout.dialog_bottom;
    }

    @Override
    public void showDialog() {
        // Replaces the base showDialog, so the CENTER gravity is never applied; the bottom gravity
        // and a width of 970 × scaleX (970 px when scaleX is 1.0) are set before the activity
        // check.
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = (int) (MainApplication.getApp().scaleX * 970);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        if (checkWinTokenNull()) {
            return;
        }
        preShow();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // The cancel text is visible only while the dialog can be cancelled, which keeps the
        // button in step with back-key cancelling.
        if (flag) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);

        }
    }

    public interface OnSelectedListener {
        void onDataSelecte(String value,int position);
    }
}
