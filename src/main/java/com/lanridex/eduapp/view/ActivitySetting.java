/*
 * Settings hub: each row opens a related screen, hands off to MessageSettingUtils for
 * notifications, runs the inherited version check, or starts logout. Before some launches it sets
 * the inherited nextActivityTitle, and for feedback also the menu text and color, which belong to
 * the base activity. Logout sends the stored user id to the presenter, and local user data is
 * cleared through AppUtils.logout in the success callback.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.SettingConstruct;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.utils.MessageSettingUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.checkversion.BaseCheckVersionActivity;

import java.io.IOException;

public class ActivitySetting extends BaseCheckVersionActivity<SettingConstruct.SettingPresenter> implements SettingConstruct.SettingView {
    private TextView tv_account;
    private TextView tv_message;
    private TextView tv_about;
    private TextView tv_reply;
    private TextView tv_logout;
    private RelativeLayout rl_version;
    private TextView tv_version;

    @Override
    protected void initView() {
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        tv_version = findViewById(R.id.tv_version);
        tv_account.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        tv_reply.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        tv_logout.setOnClickListener(this);

        // The layout's default text stays when no version name is found.
        String version = AppUtils.getAppVersioName(this);
        if (!TextUtils.isEmpty(version)) {
            tv_version.setText(version);
        }
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingConstruct.SettingPresenter createPresenter() {
        return new SettingConstruct.SettingPresenter();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_account:
                nextActivityTitle = "账号与安全";
                intent = new Intent(this, ActivityAccount.class);
                startActivity(intent);
                break;
            case R.id.tv_message:
                // Notification settings are handled wholly by MessageSettingUtils; this screen
                // keeps no state for them.
                MessageSettingUtils.toSetNotification(ActivitySetting.this);
                break;
            case R.id.tv_about:
                clearParams();
                clearParams();
                nextActivityTitle = "关于我们";
                // The about row opens ActivityConstructDetail in its policy-url mode, with a fixed
                // page address in url_extra.
                intent = new Intent(this, ActivityConstructDetail.class).putExtra("EXTRA_TYPE", ActivityConstructDetail.TYPE_POLICY_URL).putExtra("url_extra", "https://static.example/about.html");
                startActivity(intent);
                break;
            case R.id.tv_reply:
                clearParams();
                nextActivityTitle = "意见反馈";
                // Feedback also sets the menu color and the 提交 menu text for the next screen.
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                nextActiivtyMenuText = "提交";
                intent = new Intent(this, ActivitySuggect.class);
                startActivity(intent);
                break;
            case R.id.rl_version:
                checkVersion();
                break;
            case R.id.tv_logout:
                //退出登录
                String userid = SharedPreferencesTool.getString("key_user_userid", "");
                // An empty id is still sent if none is stored.
                mPresenter.logOut(userid);
                break;
        }
    }

    /**
     * Local logout happens only after the server accepts. On failure the user is told and stays
     * logged in.
     */
    @Override
    public void onLogoutSuccess(SimpleResult result) {
        //清除用户信息
        AppUtils.logout(this);
    }

    @Override
    public void onLogoutFail(Throwable result) {
        // A refusal already shows the server's message; only a network failure is told here.
        if (result instanceof IOException)
            showMessage("退出登录失败");
    }
}
