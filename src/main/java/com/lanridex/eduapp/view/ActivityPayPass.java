/*
 * Sets the user's payment password from two entries of six characters on a GridPasswordView. The
 * grid's text listener stores a full entry in lastPass during step 1 and in nextPass during step
 * 2, and the menu button advances the steps. A valid first entry moves to step 2, a matching
 * second entry goes to the presenter with the stored user id, and a mismatch resets to step 1. A
 * successful save closes the screen.
 */
package com.lanridex.eduapp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataObject;
import com.lanridex.eduapp.construct.SetPassConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

//设置支付密码页面
public class ActivityPayPass extends BaseNoDataActivity<SetPassConstruct.SetPassPresenter> implements SetPassConstruct.SetPassView {

    private EditText currentFocus;
    private TextView tv_title, tv_title2;
    private GridPasswordView pass_view;
    private static final int STEP1 = 1;
    private static final int STEP2 = 2;
    /**
     * STEP1 while the first entry is typed and STEP2 for the confirmation; the listener and
     * checkPass both read it to pick lastPass or nextPass.
     */
    private int step = STEP1;

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title_1);
        tv_title2 = findViewById(R.id.tv_title2);
        pass_view = findViewById(R.id.pass_view);
        showFirstEntry();
        pass_view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Only a full 6-character entry is stored. Deleting a digit clears the
                // stored value of the current step.
                if (psw.length() != 6) {
                    if (step == STEP1) {
                        lastPass = null;
                    } else {
                        nextPass = null;
                    }
                    return;
                }
                if (step == STEP1) {
                    lastPass = psw;
                } else {
                    nextPass = psw;
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    /**
     * The texts of the first entry, as the screen starts and after a mismatch.
     */
    private void showFirstEntry() {
        String phone = SharedPreferencesTool.getString("key_user_phone", "");
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() > 10) {
                // Keeps the first three characters and the characters from index 8 on, with four
                // asterisks between; for an 11-character number the last three characters stay
                // visible. When the number is absent or 10 characters or fewer, tv_title keeps its
                // current text.
                phone = phone.substring(0, 3) + "****" + phone.substring(8);
                tv_title.setText("请为" + phone);
            }
        }
        tv_title2.setText("设置支付密码");
    }


    @Override
    protected int getChildResource() {
        return R.layout.activity_pay_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SetPassConstruct.SetPassPresenter createPresenter() {
        return new SetPassConstruct.SetPassPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSetPassSuccess(SimpleResultWithDataObject result) {
        // A saved password only closes the screen.
        finish();
    }

    /**
     * Nothing happens on failure: step stays STEP2, and since clearInput ran after the request,
     * the user can type the confirmation again.
     */
    @Override
    public void onSetPassError(Throwable result) {

    }


    private String lastPass, nextPass;

    @Override
    protected void onMenuClick(View v) {
        super.onMenuClick(v);
        // On a valid first entry the texts switch and step becomes STEP2 before clearInput runs,
        // so the clear empties nextPass and leaves lastPass in place.
        if (step == STEP1) {
            if (checkPass()) {
                tv_title.setText("");
                tv_title2.setText("请再次输入密码");
                setTitle("确认支付密码");
                setMenu("确定");
                step = STEP2;
            } else {
                showMessage("密码格式有误");
            }
        } else if (step == STEP2) {
            if (checkPass()) {
                // Both entries are non-empty here: lastPass was stored in step 1 and checkPass has
                // just confirmed nextPass.
                if (lastPass.equals(nextPass)) {
                    mPresenter.setPass(nextPass, SharedPreferencesTool.getString("key_user_userid", ""));
                } else {
                    showMessage("两次密码输入不一致");
                    lastPass = "";
                    nextPass = "";
                    // Back to the first entry, as the screen starts.
                    step = STEP1;
                    showFirstEntry();
                    setTitle("输入支付密码");
                    setMenu("下一步");
                }

            } else {
                showMessage("密码格式有误");
            }
        }
        // The grid is cleared only after the check, because clearing it also clears the stored
        // value of the current step.
        clearInput();
    }

    private void clearInput() {
        pass_view.clearPassword();
    }

    /**
     * Non-empty is enough, because the listener stores only 6-character entries and resets the
     * field on any other length.
     */
    private boolean checkPass() {
        if (step == STEP1) {
            return !TextUtils.isEmpty(lastPass);
        }
        return !TextUtils.isEmpty(nextPass);
    }
}
