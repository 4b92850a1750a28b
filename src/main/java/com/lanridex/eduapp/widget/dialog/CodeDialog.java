/*
 * Dialog for entering a four-character code, one EditText per box. Typing in a box turns its
 * border blue and moves focus to the next box; clearing a box turns its border gray. Boxes 2–4
 * consume all touches, so focus moves only through the text watchers and the delete-key handling
 * in onKeyDown, and currentFocus tracks which box is active. The confirm button is enabled only
 * when all four boxes hold text. Pressing it dismisses the dialog and passes the four strings,
 * joined in order, to OnDataSlectedListener.
 */
package com.lanridex.eduapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

public class CodeDialog extends BaseDialog {
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    private TextView ben_cancel;
    private TextView btn_ensure;
    /**
     * Set when box 4 gets text; the next delete then clears box 4 itself, and the delete after
     * that moves back to box 3.
     */
    private boolean lastHasFocus;
    /**
     * The box the code treats as active; every requestFocus in this class updates it as well.
     */
    private EditText currentFocus;
    /**
     * edittext1 监听事件
     */
    private TextWatcher edt1TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text moves focus on, whatever its length.
            if (s.length() > 0) {
                editText2.requestFocus();
                currentFocus = editText2;
                editText1.setBackground(getContext().getResources().getDrawable(R.drawable.blue_boder));
            } else {
                editText1.setBackground(getContext().getResources().getDrawable(R.drawable.gray_boder));
            }
        }
    };
    /**
     * edittext2 监听事件
     */
    private TextWatcher edt2TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                editText3.requestFocus();
                currentFocus = editText3;
                editText2.setBackground(getContext().getResources().getDrawable(R.drawable.blue_boder));
            } else {
                editText2.setBackground(getContext().getResources().getDrawable(R.drawable.gray_boder));
            }
        }
    };
    /**
     * edittext3 监听事件
     */
    private TextWatcher edt3TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                editText4.requestFocus();
                currentFocus = editText4;
                editText3.setBackground(getContext().getResources().getDrawable(R.drawable.blue_boder));
            } else {
                editText3.setBackground(getContext().getResources().getDrawable(R.drawable.gray_boder));
            }
        }
    };
    /**
     * edittext4 监听事件
     */
    private TextWatcher edt4TextListener = new SimpleWarpper() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                lastHasFocus = true;
                editText4.setBackground(getContext().getResources().getDrawable(R.drawable.blue_boder));
            } else {
                editText4.setBackground(getContext().getResources().getDrawable(R.drawable.gray_boder));
            }
            // This check runs only when box 4's text changes, so edits in boxes 1–3 alone do not
            // update the confirm button.
            if (TextUtils.isEmpty(editText1.getText()) ||
                    TextUtils.isEmpty(editText2.getText()) ||
                    TextUtils.isEmpty(editText3.getText()) ||
                    TextUtils.isEmpty(editText4.getText())) {
                // The isEnabled checks skip calling setEnabled when the state would not change.
                if (btn_ensure.isEnabled()) {
                    btn_ensure.setEnabled(false);
                }
            } else {
                if (!btn_ensure.isEnabled()) {
                    btn_ensure.setEnabled(true);
                }
            }
        }
    };
    private View.OnTouchListener nullTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch, so tapping box 2, 3 or 4 cannot focus it; only
            // box 1 takes taps.
            return true;
        }
    };
    public OnDataSlectedListener listener;

    public CodeDialog(Context context) {
        super(context);
        initParams(context);
    }

    public CodeDialog(Context context, int theme) {
        super(context, theme);
        initParams(context);
    }

    protected CodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initParams(context);
    }

    public CodeDialog(Context context, OnDataSlectedListener listener) {
        super(context);
        this.listener = listener;
        initParams(context);
    }

    private void initParams(Context context) {
        editText1 = (EditText) contentView.findViewById(R.id.edit_1);
        editText2 = (EditText) contentView.findViewById(R.id.edit_2);
        editText3 = (EditText) contentView.findViewById(R.id.edit_3);
        editText4 = (EditText) contentView.findViewById(R.id.edit_5);
        editText1.addTextChangedListener(edt1TextListener);
        editText2.addTextChangedListener(edt2TextListener);
        editText3.addTextChangedListener(edt3TextListener);
        editText4.addTextChangedListener(edt4TextListener);

        // Input starts in box 1.
        editText1.requestFocus();
        currentFocus = editText1;
        editText2.setOnTouchListener(nullTouchListener);
        editText3.setOnTouchListener(nullTouchListener);
        editText4.setOnTouchListener(nullTouchListener);
        ben_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        btn_ensure = (TextView) contentView.findViewById(R.id.btn_ensure);
        btn_ensure.setOnClickListener(view -> {
            // The dialog is dismissed first; the boxes still hold their text, so the code can be
            // read afterwards. For example, boxes "1", "2", "3" and "4" give "1234". Nothing is
            // built when there is no listener.
            dismissDialog();
            String code;
            if (listener != null) {
                code = new StringBuffer()
                        .append(editText1.getText().toString())
                        .append(editText2.getText().toString())
                        .append(editText3.getText().toString())
                        .append(editText4.getText().toString())
                        .toString();
                listener.onDataSlelcted(code);
            }
        });
        ben_cancel.setOnClickListener(view -> dismissDialog());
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
        return R.layout.layout_dialog_code;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.CENTER;
        // Runs after super has centred and shown the dialog; the width is 900 × scaleX.
        attr.width = (int) (MainApplication.getApp().scaleX * 900);
        window.setAttributes(attr);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete walks back one box at a time. From "1234" with focus in box 4, the first delete
        // clears box 4, whose watcher disables confirm; the second clears box 3 and focuses it;
        // the third clears box 2; the fourth clears box 1. A delete while box 1 is current adds
        // nothing here.
        if (keyCode == KeyEvent.KEYCODE_DEL) {//跟焦点
            if (currentFocus == editText4) {
                editText4.getText().toString();
                if (lastHasFocus) {
                    lastHasFocus = false;
                    editText4.setText("");
                    editText4.requestFocus();
                    currentFocus = editText4;
                } else {
                    // Clearing box 3 fires its watcher with empty text, which turns its border
                    // gray but does not move focus.
                    editText3.setText("");
                    editText3.requestFocus();
                    currentFocus = editText3;
                }
            } else if (currentFocus == editText3) {
                editText2.setText("");
                editText2.requestFocus();
                currentFocus = editText2;
            } else if (currentFocus == editText2) {
                editText1.setText("");
                editText1.requestFocus();
                currentFocus = editText1;
            }
        }
        // The key is always passed on to the default handling, including deletes handled above.
        return super.onKeyDown(keyCode, event);
    }

    public interface OnDataSlectedListener {
        void onDataSlelcted(String code);
    }

    /**
     * A no-op TextWatcher, so each of the four box watchers needs to override only onTextChanged.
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
}
