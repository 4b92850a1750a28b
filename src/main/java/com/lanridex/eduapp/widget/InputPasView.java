/*
 * Code-entry row of six single boxes, outlined with gray lines drawn around and between them. Each
 * box's watcher moves focus forward when the box gains text and back when it empties, and records
 * the target in currentFocus. When the sixth box gains text and all six are filled, their contents
 * are joined in order and passed to the listener set through setListener. clear empties every box
 * and focuses the first one again.
 */
package com.lanridex.eduapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * @project 输入口令
 */

public class InputPasView extends LinearLayout {
    /**
     * Base stroke width, scaled by the smaller of the app's horizontal and vertical scale factors.
     */
    private final float STROKE_WIDTH = 2f;
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    private EditText editText5;
    private EditText editText6;
    /**
     * Scaled stroke width in whole pixels; for example, scales of 1.5 and 2.0 give (int)(1.5 * 2)
     * = 3.
     */
    private int stroke_width;
    private Paint paint;
    /**
     * Boxes in entry order; onDraw and clear index into this list, so the order matters.
     */
    private List<EditText> editList=new ArrayList<>();
    /**
     * Box the watchers last moved focus to; null until the first move.
     */
    private EditText currentFocus;
    private OnDataSlectedListener listener;

    public InputPasView(Context context) {
        this(context, null);
    }

    public InputPasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputPasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        stroke_width = (int) (Math.min(MainApplication.getApp().scaleX, MainApplication.getApp().scaleY) * STROKE_WIDTH);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.color_CCCCCC));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke_width);
        // A LinearLayout with no background skips onDraw, so setting any background drawable is
        // what lets the lines below get drawn.
        setBackground(new BitmapDrawable());
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this layout's single child.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pass_view, this, false);
        addView(contentView);
        initEditText(contentView);
    }

    private void initEditText(View contentView) {
        editText1 = (EditText) contentView.findViewById(R.id.edit_1);
        editText2 = (EditText) contentView.findViewById(R.id.edit_2);
        editText3 = (EditText) contentView.findViewById(R.id.edit_3);
        // The fourth, fifth and sixth boxes come from the ids edit_5, edit_6 and edit_7.
        editText4 = (EditText) contentView.findViewById(R.id.edit_5);
        editText5 = (EditText) contentView.findViewById(R.id.edit_6);
        editText6 = (EditText) contentView.findViewById(R.id.edit_7);
        editText1.addTextChangedListener(edt1TextListener);
        editText2.addTextChangedListener(edt2TextListener);
        editText3.addTextChangedListener(edt3TextListener);
        editText4.addTextChangedListener(edt4TextListener);
        editText5.addTextChangedListener(edt5TextListener);
        editText6.addTextChangedListener(edt6TextListener);
        editList.add(editText1);
        editList.add(editText2);
        editList.add(editText3);
        editList.add(editText4);
        editList.add(editText5);
        editList.add(editText6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first box gets a full rectangle inset by half a stroke (3 / 2 = 1 for a stroke of
        // 3); each later box draws only its top, right and bottom, sharing its left edge with the
        // previous box's right line.
        canvas.drawRect(editText1.getLeft() + stroke_width / 2, editText1.getTop() + stroke_width / 2, editText1.getRight(), editText1.getBottom() - stroke_width / 2, paint);
        for (int i = 1; i < 6; i++) {
            EditText editText = editList.get(i);
            canvas.drawLine(editText.getLeft(), editText.getTop() + stroke_width / 2, editText.getRight(), editText.getTop() + stroke_width / 2, paint);
            canvas.drawLine(editText.getRight(), editText.getTop() + stroke_width / 2, editText.getRight(), editText.getBottom() - stroke_width / 2, paint);
            if (i==5){
                canvas.drawLine(editText.getLeft(), editText.getBottom() - stroke_width / 2, editText.getRight()-stroke_width/2, editText.getBottom() - stroke_width / 2, paint);
            }else {
                canvas.drawLine(editText.getLeft(), editText.getBottom() - stroke_width / 2, editText.getRight(), editText.getBottom() - stroke_width / 2, paint);
            }
        }
    }

    /**
     * No-op watcher that lets each box's listener override only onTextChanged.
     */
    private class SimpleWarpper implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public void clear() {
        for (int i = 0; i < editList.size(); i++) {
            EditText editText = editList.get(i);
            editText.setText("");
        }
        // Each setText fires that box's watcher, which moves focus backwards; this call then puts
        // focus on the first box, while currentFocus stays on the box the last watcher chose, the
        // fifth.
        editList.get(0).requestFocus();
    }

    private TextWatcher edt1TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The first box has no earlier box, so emptying it leaves focus where it is.
            if (s.length() > 0) {
                editText2.requestFocus();
                currentFocus=editText2;
            }
        }
    };
    private TextWatcher edt2TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                editText3.requestFocus();
                currentFocus=editText3;
            }else {
                editText1.requestFocus();
                currentFocus = editText1;
            }
        }
    };
    private TextWatcher edt3TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                editText4.requestFocus();
                currentFocus=editText4;
            }else {
                editText2.requestFocus();
                currentFocus=editText2;
            }
        }
    };
    private TextWatcher edt4TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Follows the same forward and back rule as the earlier boxes, with the branches in
            // the other order.
            if (s.length() == 0) {
                editText3.requestFocus();
                currentFocus=editText3;
            }else {
                editText5.requestFocus();
                currentFocus=editText5;
            }
        }
    };
    private TextWatcher edt5TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                editText4.requestFocus();
                currentFocus=editText4;
            }else {
                editText6.requestFocus();
                currentFocus=editText6;
            }
        }
    };
    private TextWatcher edt6TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text in the sixth box produces output only when every box is filled; if an earlier
            // box is empty, nothing is reported and focus does not move.
            if (s.length() == 0) {
                editText5.requestFocus();
                currentFocus=editText5;
            } else if(!TextUtils.isEmpty(editText1.getText())
                    &&!TextUtils.isEmpty(editText2.getText())
                    &&!TextUtils.isEmpty(editText3.getText())
                    &&!TextUtils.isEmpty(editText4.getText())
                    &&!TextUtils.isEmpty(editText5.getText())
                    &&!TextUtils.isEmpty(editText6.getText()) ){

                // Example: boxes holding 1, 2, 3, 4, 5 and 6 produce "123456"; output comes only
                // from this watcher, so filling an earlier gap after the sixth box reports
                // nothing.
                StringBuffer sb=new StringBuffer();
                sb.append(editText1.getText().toString());
                sb.append(editText2.getText().toString());
                sb.append(editText3.getText().toString());
                sb.append(editText4.getText().toString());
                sb.append(editText5.getText().toString());
                sb.append(editText6.getText().toString());
                if (listener!=null){
                    // Runs on each change to the sixth box that leaves it non-empty while all
                    // boxes are filled, so editing it again reports again.
                    listener.onDataSlelcted(sb.toString());
                }
            }
        }
    };

    public void setListener(OnDataSlectedListener listener) {
        this.listener = listener;
    }

    public interface  OnDataSlectedListener{
        void onDataSlelcted(String str);
    }
    /**
     * Sends a touch on a box other than currentFocus to the focused box and consumes it, so a tap
     * cannot move input to another box once focus has moved; with no recorded focus, or on the
     * focused box itself, the touched view handles the event.
     */
    private OnTouchListener touchListenr=new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (currentFocus!=null&&currentFocus!=v){
                // While a focus is recorded, touches on any view other than the six boxes are
                // consumed and have no effect.
                if (v==editText1||v==editText2||v==editText3||v==editText4||v==editText5||v==editText6){
                    currentFocus.onTouchEvent(event);
                }
                return true;
            }else {
                return v.onTouchEvent(event);
            }

        }
    };
}
