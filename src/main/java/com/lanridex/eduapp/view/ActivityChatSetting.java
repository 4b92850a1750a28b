/*
 * Shows a chat partner's avatar, name and one info line, and links to a complaint screen and, for
 * the user type, a profile screen. initView reads the partner id and type from the intent, wires
 * both rows and hides the "more" arrow for the teacher type. onCreate then asks the presenter for
 * details, choosing the call by that type. fitUserInfoResult and onGetTeacher both fill the same
 * icon and two text views, each formatting the second line differently.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.PersonalInfoResult;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherResumeResult;
import com.lanridex.eduapp.construct.ChatSettingConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 聊天设置页面
 */
public class ActivityChatSetting extends BaseNoDataActivity<ChatSettingConstruct.ChatSettingPresenter> implements ChatSettingConstruct.ChatSettingView {

    /**
     * Intent keys read in initView. EXTRA_TYPE selects TYPE_USER or TYPE_TEACHER.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_TYPE = "extra_type";
    public static final int TYPE_USER = 1;
    public static final int TYPE_TEACHER = 2;

    private CircleImageView ic_icon;
    private TextView tv_username;
    private TextView tv_class;
    private LinearLayout ll_complaint;
    private LinearLayout ll_userinfo;
    private String userId;
    /**
     * Stays TYPE_USER unless the intent carries EXTRA_TYPE.
     */
    private int fromType = TYPE_USER;
    private ImageView iv_user_more;

    @Override
    protected void initView() {
        ic_icon = findViewById(R.id.ic_icon);
        tv_username = findViewById(R.id.username);
        tv_class = findViewById(R.id.tv_class);
        ll_complaint = findViewById(R.id.ll_complaint);
        ll_userinfo = findViewById(R.id.ll_userinfo);
        iv_user_more = findViewById(R.id.iv_user_more);
        // A missing extra falls back to TYPE_USER, so any caller that omits the type gets the
        // profile link and the teacher lookup.
        fromType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_USER);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        ll_complaint.setOnClickListener(this);
        ll_userinfo.setOnClickListener(this);
        initPage();
    }

    private void initPage() {
        // The arrow is hidden for TYPE_TEACHER because the ll_userinfo click returns early for
        // that type.
        iv_user_more.setVisibility(fromType == TYPE_TEACHER ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected ChatSettingConstruct.ChatSettingPresenter createPresenter() {
        return new ChatSettingConstruct.ChatSettingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId comes from initView. When it is null or empty, no request is made and the header
        // keeps its layout defaults.
        if (!TextUtils.isEmpty(userId)) {
            // TYPE_TEACHER calls getUserInfo; every other type value calls getTacherInfo.
            if (fromType == TYPE_TEACHER) {
                mPresenter.getUserInfo(userId);
            } else {
                mPresenter.getTacherInfo(userId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_complaint: {
                //进入投诉页面
                Intent intent = new Intent(this, ActivitySetComplaint.class).putExtra("by_userid_extra", userId);
                startActivity(intent);
            }
            break;
            case R.id.ll_userinfo: {
                // The row does nothing for TYPE_TEACHER, which matches the hidden arrow.
                if (fromType == TYPE_TEACHER) {
                    return;
                }
                //查看讲师资料
                Intent intent = new Intent(this, ActivityResume.class).
                        putExtra("extra_type", 5).putExtra("extra_teacher_userid", userId);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void fitUserInfoResult(PersonalInfoResult result) {
        PersonalInfoResult.DataBean data = result.getData();
        // With no data, all three views keep their current content.
        if (data == null) {
            return;
        }
        String headImg = data.getHeadImg();
        BitmapLoader.getInstance().loadBitmap(this, headImg, ic_icon);
        String nikeName = data.getNikeName();
        // Unlike onGetTeacher, the nickname and grade are set even when empty.
        tv_username.setText(nikeName);
        tv_class.setText(data.getGrade());
    }

    @Override
    public void onGetTeacher(TeacherResumeResult t) {
        TeacherResumeResult.DataBean data = t.getData();
        if (data == null)
            return;
        String headImg = data.getHeadImg();
        String orderNumber = data.getOrderNumber();
        String universty = data.getUniversty();

        //用户名称
        String userName = data.getUserName();
        // An empty name keeps whatever the name view already shows.
        if (!TextUtils.isEmpty(userName))
            tv_username.setText(userName);


        // Builds a line such as "X | 已授课12次" from a university of "X" and an order count of "12".
        tv_class.setText(universty + " | 已授课" + orderNumber + "次");
        BitmapLoader.getInstance().loadBitmap(this, headImg, ic_icon);
    }
}
