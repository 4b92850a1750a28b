/*
 * Shows a bottom-sheet picker where the user picks one string from a list on a wheel that doesn't
 * loop. The two data constructors store the list, title, listener and divider style, then initView
 * binds the wheel and the buttons. showDialog saves the window's gravity and size before moving
 * the window to the bottom and resizing it, and dismiss puts the saved values back before closing.
 * Confirming reports the chosen string and its index; cancelling reports nothing.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

import java.util.List;

/**
 * 单行dialog
 */
public class SingleDialog extends BaseDialog {


    public OnDataSlectedListener listener;
    private WheelView wheelView;
    private List<String> dataList;
    private TextView tvSure, tvCacel, tvTitle;
    private String title;

    private int originGravity;
    private int originWidth;
    private int originHeight;
    private WheelView.DividerType dividerType;

    public SingleDialog(@NonNull Context context, List<String> dataList, String title, OnDataSlectedListener listener) {
        // Defaults the wheel divider to FILL.
        this(context, dataList, WheelView.DividerType.FILL, title, listener);
    }

    public SingleDialog(@NonNull Context context, List<String> dataList, WheelView.DividerType dividerType, String
            title, OnDataSlectedListener listener) {
        super(context);
        this.listener = listener;
        this.dataList = dataList;
        this.title = title;
        this.dividerType = dividerType;
        // The fields are set first because initView reads title, dividerType and dataList.
        initView();
    }

    public SingleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SingleDialog(@NonNull Context context, boolean cancelable,
                           @Nullable DialogInterface.OnCancelListener cancelListener) {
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
        return R.layout.dialog_single;
    }

    /**
     * dataList must not be null, since its size is read here and again on confirm.
     */
    private void initView() {
        wheelView = (WheelView) contentView.findViewById(R.id.wheelView);
        wheelView.setCyclic(false);//不循环滚动
        tvSure = (TextView) contentView.findViewById(R.id.tv_ok);
        tvCacel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                // Nothing is reported when there is no listener or the list is empty. Otherwise
                // the wheel's current position indexes dataList: with ["A","B","C"] at position 1,
                // the listener gets ("B", 1).
                if (null != listener && dataList.size() > 0) {
                    int index = wheelView.getCurrentItem();
                    String selectdString = dataList.get(index);
                    listener.onDataSlelcted(selectdString, index);
                }

            }
        });
        // Cancel only closes the dialog; the listener is not told.
        tvCacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        tvTitle.setText(title);
        // A null divider type leaves the wheel's own divider.
        if (dividerType != null) {
            wheelView.setDividerType(dividerType);
        }
        wheelView.setAdapter(new ArrayWheelAdapter<String>(dataList));// 设置原始数据
        // Starts on the first entry; this is skipped for an empty list, so no position is set on
        // an empty adapter.
        if (dataList.size() > 0) {
            wheelView.setCurrentItem(0);
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // The original gravity and size are saved before they are overridden, so that dismiss can
        // restore them on the same window.
        originGravity = attr.gravity;
        originWidth = attr.width;
        originHeight = attr.height;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);//设置dialog显示在屏幕下方
            // The size is 1080 by 700, scaled by scaleX and scaleY, so at scale 1.0 the dialog is
            // 1080 by 700 pixels.
            window.setLayout((int) (1080 * MainApplication.getApp().scaleX), (int) (700 * MainApplication.getApp().scaleY));
        }
    }

    @Override
    public void dismiss() {
        Window window = getWindow();
        if (window != null) {
            // Restores the values saved in showDialog before the base dismiss runs.
            window.setGravity(originGravity);
            window.setLayout(originWidth, originHeight);
        }
        super.dismiss();
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        // The stored type is applied to the wheel in initView.
        this.dividerType = dividerType;
    }

    public interface OnDataSlectedListener {
        void onDataSlelcted(String data, int index);
    }


}
