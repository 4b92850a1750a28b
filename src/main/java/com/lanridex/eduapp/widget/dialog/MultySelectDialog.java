/*
 * Bottom-sheet list of Subject rows in a vertical RecyclerView, with a title and OK and cancel
 * buttons. The full constructor stores title, data and listener and builds the views; the other
 * two constructors skip initView. Tapping a row reads its position from the row's item_pos tag and
 * passes it to adapter.select. OK dismisses and hands adapter.getSelectedPos() to the listener.
 * showDialog and dismiss capture and restore the window's gravity and size around the bottom
 * layout.
 */
package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.lanridex.eduapp.adapter.DilaogSelectSubjectAdapter;
import com.lanridex.eduapp.bean.Subject;
import com.lanridex.eduapp.config.MainApplication;

import java.util.List;

public class MultySelectDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private TextView tv_cancel;
    private TextView tvsure;
    private TextView tvtile;
    private OnDataSelectedListener listener;
    private List<Subject> dataList;
    private DilaogSelectSubjectAdapter adapter;
    private String title;

    public MultySelectDialog(Context context, String title, List<Subject> data, OnDataSelectedListener listener) {
        super(context);
        this.listener = listener;
        this.dataList = data;
        this.title = title;
        initView(context);
    }

    private void initView(Context context) {
        recyclerView = contentView.findViewById(R.id.recycler);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tvsure = contentView.findViewById(R.id.tv_ok);
        tvtile = contentView.findViewById(R.id.tv_title);
        tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting; the list handed over is whatever the adapter returns
                // from getSelectedPos.
                dismissDialog();
                if (listener != null && adapter != null) {
                    listener.onDataSlelcted(adapter.getSelectedPos());
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tvtile.setText(title);
        // The row listener refers to adapter, which this statement assigns; this works because the
        // field is read only on a row click, after the assignment has finished.
        adapter = new DilaogSelectSubjectAdapter(context, dataList, new BaseAdapter.EventListener() {
            @Override
            public void onClick(View view) {
                // The item_pos tag must hold an Integer on every row view, or the unboxing cast
                // throws.
                int i = (int) view.getTag(R.id.item_pos);
                adapter.select(i);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public interface OnDataSelectedListener {
        void onDataSlelcted(List<Subject> dataList);
    }

    public MultySelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MultySelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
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
        return R.layout.dilaog_multyselect;
    }

    /**
     * Gravity and size saved by showDialog and put back by dismiss; they are 0 before the first
     * show.
     */
    private int originGravity;
    private int originWidth;
    private int originHeight;

    @Override
    public void showDialog() {
        super.showDialog();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Read before the bottom layout is applied, so they hold the values the window had.
        originGravity = lp.gravity;
        originWidth = lp.width;
        originHeight = lp.height;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Width 1080 scaled by scaleX and height 700 scaled by scaleY, truncated; for example,
            // scaleX 1.0 and scaleY 0.5 give 1080 by 350.
            window.setLayout((int) (MainApplication.getApp().scaleX * 1080), (int) (MainApplication.getApp().scaleY * 700));
        }
    }

    /**
     * Restoring before super.dismiss() means a later showDialog records the original values rather
     * than the bottom-sheet ones.
     */
    @Override
    public void dismiss() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(originGravity);
            window.setLayout(originWidth, originHeight);
        }
        super.dismiss();
    }
}
