/*
 * Lets a new user pick parent or teacher, sends that choice to the server through the presenter,
 * and opens the matching profile form once the server accepts. Tapping a row marks it selected,
 * unmarks the other, reveals the confirm button and records 1 for parent or 2 for teacher.
 * Confirming copies that value into sentTag and sends it with the stored user id. onSelectIdentity
 * then stores the type and moves on.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.SelectIdentityConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

/**
 * 选择身份
 */

public class ActivitySelectIdentity extends BaseNoDataActivity<SelectIdentityConstruct.IdentityPresenter> implements SelectIdentityConstruct.IdentityView {

    private RelativeLayout rl_parent;
    private RelativeLayout rl_teacher;
    private TextView tv_ensure;
    /**
     * Stays 0 until a row is tapped, and the confirm button is hidden until then, so a value that
     * is sent is 1 or 2.
     */
    private int selelctedTag;
    /**
     * The value of selelctedTag at the last confirm tap, i.e. the identity sent to the server.
     */
    private int sentTag;

    @Override
    protected void initView() {
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        rl_teacher = (RelativeLayout) findViewById(R.id.rl_teacher);
        tv_ensure = (TextView) findViewById(R.id.tv_ensure);
        tv_ensure.setVisibility(View.GONE);
        rl_parent.setOnClickListener(this);
        rl_teacher.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_select_identity;
    }

    @Override
    protected SelectIdentityConstruct.IdentityPresenter createPresenter() {
        return new SelectIdentityConstruct.IdentityPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_parent:
                rl_parent.setSelected(true);
                rl_teacher.setSelected(false);
                tv_ensure.setVisibility(View.VISIBLE);
                selelctedTag = 1;
                break;
            case R.id.rl_teacher:
                rl_parent.setSelected(false);
                rl_teacher.setSelected(true);
                tv_ensure.setVisibility(View.VISIBLE);
                selelctedTag = 2;
                break;
            case R.id.tv_ensure:
                String userId = SharedPreferencesTool.getString("key_user_userid", "");
                // Copying here means a row tapped while the request is in flight changes
                // selelctedTag but not what onSelectIdentity stores. For example, send 1, then tap
                // teacher, and success still opens the child form.
                sentTag = selelctedTag;
                mPresenter.selectIdentity(userId, sentTag + "");
                break;
        }
    }

    @Override
    public void onSelectIdentity(SimpleResult result) {
        // Runs only after the server accepts. It locks both rows and stores the type that was
        // sent. On error nothing changes and the user can tap again.
        rl_parent.setEnabled(false);
        rl_teacher.setEnabled(false);
        SharedPreferencesTool.putString("key_user_usertype", sentTag == 1 ? "1" : "2");
        Intent intent;
        // A sent value of 1 leads to the child info form; any other sent value leads to the
        // teacher form.
        if (sentTag == 1){
            //1-选择儿童身份
            intent = new Intent(this, ActivityWriteChildInfo.class);
        } else {
            //2-选择老师身份
            intent = new Intent(this, ActivityWriteTeacherInfo.class);

        }
        clearParams();
        startActivity(intent);
        // Finishing removes this screen, so going back from the form does not return here.
        finish();
    }

    @Override
    public void onIdentityError(Throwable result) {

    }
}
