// Stand-in for GridPasswordView (com.jungly.gridpasswordview, not served here): a 6-character
// masked password field (digits by default). Every change is reported to onTextChanged, and
// reaching 6 characters also to onInputFinish.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {
    private static final int PASSWORD_LENGTH = 6;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private final EditText input;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setGravity(Gravity.CENTER);
        input.setSingleLine();
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setPasswordType(PasswordType.NUMBER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                if (psw.length() == PASSWORD_LENGTH) {
                    listener.onInputFinish(psw);
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void setPasswordType(PasswordType type) {
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void clearPassword() {
        input.setText("");
    }
}
