/*
 * Bottom-sheet picker with two non-cyclic wheels side by side, each filled from its own string
 * list, plus a title and OK and cancel buttons. Only the full constructor stores the lists, title
 * and listener and builds the views; the other two constructors skip initView. OK dismisses and
 * then reports each wheel's selected string and index. showDialog records the window's gravity and
 * size before moving it to the bottom and resizing it, and dismiss puts those recorded values back
 * before closing.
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

import java.util.List;

public class DoubleSelectDialog extends BaseDialog {
    private WheelView wheelViewLeft;
    private WheelView wheelViewRight;
    private TextView tvSure;
    private TextView tvCacel;
    private OnDataSlectedListener listener;
    private List<String> dataListRight;
    private List<String> dataListLeft;
    private String title;
    private TextView tvTitle;

    public DoubleSelectDialog(Context context, List<String> dataListLeft, List<String> dataListRight, String title, OnDataSlectedListener listener) {
        super(context);
        this.listener = listener;
        this.dataListRight = dataListRight;
        this.dataListLeft = dataListLeft;
        this.title = title;
        initView();
    }

    public DoubleSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DoubleSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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
        return R.layout.dialog_double_select;
    }

    private void initView() {
        wheelViewLeft = contentView.findViewById(R.id.wheel_left);
        wheelViewLeft.setCyclic(false);
        wheelViewRight = contentView.findViewById(R.id.wheel_right);
        wheelViewRight.setCyclic(false);
        tvSure = contentView.findViewById(R.id.tv_ok);
        tvCacel = contentView.findViewById(R.id.tv_cancel);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reads both wheels and reports the selection.
                dismissDialog();
                if (listener != null) {
                    int currentItem = wheelViewLeft.getCurrentItem();
                    int currentItem1 = wheelViewRight.getCurrentItem();
                    // Each index comes from the wheel whose adapter was built from that same list,
                    // so the string and index in each pair match what the wheel showed.
                    String selectdStringLeft = dataListLeft.get(currentItem);
                    String selectdStringRight = dataListRight.get(currentItem1);
                    listener.onDataSlelcted(selectdStringLeft, currentItem, selectdStringRight, currentItem1);
                }
            }
        });
        tvCacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tvTitle.setText(title);
        ArrayWheelAdapter zeroSelectWeekAdapter = new ArrayWheelAdapter<>(dataListLeft);
        wheelViewLeft.setAdapter(zeroSelectWeekAdapter);
        // Each wheel starts in the middle using integer division of the item count; for example, 5
        // items select index 2 and 4 items also select index 2.
        wheelViewLeft.setCurrentItem(wheelViewLeft.getItemsCount() / 2);
        ArrayWheelAdapter zeroSelectWeekAdapterRight = new ArrayWheelAdapter<>(dataListRight);
        wheelViewRight.setAdapter(zeroSelectWeekAdapterRight);
        wheelViewRight.setCurrentItem(wheelViewRight.getItemsCount() / 2);
    }

    public interface OnDataSlectedListener {
        void onDataSlelcted(String lefData, int leftIndex, String rightData, int rightindex);
    }

    /**
     * Window values captured in showDialog and restored in dismiss; they are 0 until the first
     * showDialog.
     */
    private int originGravity;
    private int originWidth;
    private int originHeight;

    @Override
    public void showDialog() {
        super.showDialog();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Read before setGravity and setLayout change them, so they hold the window's own values
        // for dismiss to restore.
        originGravity = lp.gravity;
        originWidth = lp.width;
        originHeight = lp.height;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Width 1080 scaled by scaleX and height 700 scaled by scaleY, both truncated; for
            // example, 0.75 for each gives 810 by 525.
            window.setLayout((int) (MainApplication.getApp().scaleX * 1080), (int) (MainApplication.getApp().scaleY * 700));
        }
    }

    /**
     * Restores the window before super.dismiss(), so the next showDialog again records the
     * original values rather than the bottom-sheet ones.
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
