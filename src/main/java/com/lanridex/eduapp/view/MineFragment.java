/*
 * Shows the signed-in account's profile page: it switches the layout between a user and a teacher
 * view, fills the header from a presenter query, and sends each menu row's click to another
 * screen. The role comes from the stored user-type string and sets `identity`, which later picks
 * the branches in `onClick`. `lazyLoad` starts the first profile query and `onResume` repeats it
 * on later returns. Each result is cached in `data`, which the real-name and customer-service rows
 * use afterwards.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MineInfoResult;
import com.lanridex.eduapp.construct.MineInfoConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.MessageUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataFragment;
import com.lanridex.eduapp.widget.MessageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseNoDataFragment<MineInfoConstruct.MinInfoPresenter> implements MineInfoConstruct.MinInfoView {

    /**
     * Values for `identity`. They are set from the stored user type in `initPage`, where the
     * stored string "1" maps to TYPE_USER.
     */
    private static final int TYPE_TEACHER = 1;//老师
    private static final int TYPE_USER = 2;//用户

    private CircleImageView icon_user;
    private TextView tv_username, tv_grade, tv_autonym;

    private RelativeLayout rl_mine_tousu, rl_mine_pingjia, rl_order, rl_mine_setting, rl_smrz, rl_money
            , rl_user_info, rl_user_baseinfo, rl_mine_kefu, rl_yhq;
    private ImageView iv_vip;
    private MessageView message_unread;
    /**
     * Last profile from `onMineInfoResult`. It is null before the first reply and again if a reply
     * carries no data, and `onClick` checks for that null.
     */
    private MineInfoResult.DataBean data;
    /**
     * Stays TYPE_USER only until `initPage` runs in `initView`, which always assigns it.
     */
    private int identity = TYPE_USER;//默认为用户 type=2
    /**
     * Set by the first `lazyLoad`, so `onResume` does not query before the lazy load has run.
     */
    private boolean hasLazy;

    @Override
    protected void initView(View rootView) {
        icon_user = rootView.findViewById(R.id.icon_user);
        tv_username = rootView.findViewById(R.id.tv_username);
        tv_grade = rootView.findViewById(R.id.tv_grade);
        iv_vip = rootView.findViewById(R.id.iv_vip);
        rl_order = rootView.findViewById(R.id.rl_order);
        rl_money = rootView.findViewById(R.id.rl_money);
        rl_smrz = rootView.findViewById(R.id.rl_smrz);
        rl_mine_tousu = rootView.findViewById(R.id.rl_mine_tousu);
        rl_mine_pingjia = rootView.findViewById(R.id.rl_mine_pingjia);
        rl_mine_kefu = rootView.findViewById(R.id.rl_mine_kefu);
        rl_mine_setting = rootView.findViewById(R.id.rl_mine_setting);
        rl_user_info = rootView.findViewById(R.id.rl_user_info);
        rl_user_baseinfo = rootView.findViewById(R.id.rl_user_baseinfo);
        tv_autonym = rootView.findViewById(R.id.tv_autonym);
        rl_yhq = rootView.findViewById(R.id.rl_yhq);

        message_unread = rootView.findViewById(R.id.message_unread);

        // Every row uses this fragment as its listener, so each click ends up in the `onClick`
        // switch.
        rl_mine_tousu.setOnClickListener(this);
        rl_mine_pingjia.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        rl_money.setOnClickListener(this);
        rl_mine_setting.setOnClickListener(this);
        rl_smrz.setOnClickListener(this);
        rl_user_info.setOnClickListener(this);
        rl_user_baseinfo.setOnClickListener(this);
        rl_mine_kefu.setOnClickListener(this);
        rl_yhq.setOnClickListener(this);

        // Runs after the lookups because it changes the visibility of `rl_user_baseinfo` and
        // `tv_grade`.
        initPage();

    }

    /**
     * Only the stored value "1" gives the user layout. Any other value, including a missing key
     * (which reads as ""), gives the teacher layout with the base-info row shown and the grade
     * hidden.
     */
    private void initPage() {
        String userType = SharedPreferencesTool.getString("key_user_usertype", "");
        if ("1".equals(userType)) {//用户
            identity = TYPE_USER;
            rl_user_baseinfo.setVisibility(View.GONE);
            tv_grade.setVisibility(View.VISIBLE);
        } else {//老师
            identity = TYPE_TEACHER;
            rl_user_baseinfo.setVisibility(View.VISIBLE);
            tv_grade.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getChildFragmentRes() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View view) {
        // Most branches call `clearParams` before setting the inherited `nextActivity*` fields, so
        // values from an earlier click are reset first. The customer-service branch does not set
        // them.
        switch (view.getId()) {
            case R.id.rl_order://我的订单
                clearParams();
                nextActivityTitle = "我的订单";
                // The default here is "1", unlike the "" in `initPage`. With no stored type, this
                // opens the user order list while the page shows the teacher layout.
                String orderType = SharedPreferencesTool.getString("key_user_usertype", "1");
                if ("1".equals(orderType)) {
                    startActivity(new Intent(getActivity(), ActivityOrder.class));//用户
                } else {
                    startActivity(new Intent(getActivity(), ActivityTeacherOrderList.class));//老师
                }
                break;
            case R.id.rl_smrz://实名认证
                clearParams();
                // For users, an `isRealAuth` of 1 means already verified and 2 means under review,
                // and both stop here with a message. Any other value, or no profile loaded yet,
                // opens the ID completion screen.
                if (identity == TYPE_USER) {//用户
                    if (data != null) {
                        if (data.getIsRealAuth() != 1) {//未实名
                            // This check sits inside the "not 1" branch, so 2 is caught here
                            // before the completion screen can open.
                            if (data.getIsRealAuth() == 2) {
                                showMessage("您的资料正在审核中，暂无法操作");
                                return;
                            }
                            nextActivityTitle = "完善信息";
                            startActivity(new Intent(getActivity(), ActivityCompleteIdcard.class));
                        } else {
                            showMessage("您已完成实名认证");
                        }
                    } else {
                        nextActivityTitle = "完善信息";
                        startActivity(new Intent(getActivity(), ActivityCompleteIdcard.class));
                    }
                } else {//老师
                    nextActivityTitle = "认证";
                    startActivity(new Intent(getActivity(), ActivityPerfectStatus.class));
                }
                break;
            case R.id.rl_mine_tousu://投诉
                clearParams();
                nextActivityTitle = "投诉";
                startActivity(new Intent(getActivity(), ActivityComplaintList.class));
                break;
            case R.id.rl_money://我的钱包
                clearParams();
                nextActivityTitle = "我的钱包";
                nextActivityMenuIcon = R.mipmap.money_detail_more;
                nextActivityMenuText = "账单";
                startActivity(new Intent(getActivity(), ActivityWallet.class));
                break;
            case R.id.rl_mine_pingjia://评价
                clearParams();
                nextActivityTitle = "全部评价";
                // Sends the extra "exatr_fromtype" as 1 to the evaluation list.
                startActivity(new Intent(getActivity(), ActivityEvalute.class).putExtra("exatr_fromtype", 1));
                break;
            case R.id.rl_mine_setting://设置
                clearParams();
                nextActivityTitle = "设置";
                startActivity(new Intent(getActivity(), ActivitySetting.class));
                break;
            case R.id.rl_user_info://老师-》完善简历  用户-》个人信息
                clearParams();
                if (identity == TYPE_USER) {//用户
                    nextActivityTitle = "个人信息";
                    startActivity(new Intent(getActivity(), ActivityPersonal.class));
                } else {//老师
                    nextActivityTitle = "完善简历";
                    // Teachers get a "预览" menu text and a colour for the résumé screen.
                    nextActivityMenuText = "预览";
                    nextActivityMenuColor = getResources().getColor(R.color.color_0383FB);
                    // Passes type 2 and the teacher's own stored user id, which is "" if the key
                    // is missing.
                    startActivity(new Intent(getActivity(), ActivityResume.class).putExtra
                            ("extra_type", 2).putExtra("extra_teacher_userid", SharedPreferencesTool.getString("key_user_userid", "")));
                }
                break;
            case R.id.rl_user_baseinfo://个人信息
                clearParams();
                nextActivityTitle = "个人信息";
                startActivity(new Intent(getActivity(), ActivityTeacherPersonal.class));
                break;
            case R.id.rl_mine_kefu://客服
                // When there is no profile or its service id is empty, the chat is opened with id
                // "0".
                ConversationInfo conversationInfo = new ConversationInfo();
                String serviceId = "0";
                if (data != null && !TextUtils.isEmpty(data.getServiceUserId())) {
                    serviceId = data.getServiceUserId();
                }
                conversationInfo.setId(serviceId);
                MessageUtils utils = new MessageUtils(getActivity());
                utils.startChatActivityKefu(conversationInfo);
                break;
            case R.id.rl_yhq:
                clearParams();
                nextActivityTitle = "邀请有礼";
                startActivity(new Intent(getContext(), ActivityShare.class));
                break;
        }

    }

    @Override
    public void onMineInfoResult(MineInfoResult infoResult) {
        // Replaced on every reply, even when the reply's data is null, so a reply without data
        // clears the cached profile.
        data = infoResult.getData();
        if (data != null) {
            String headImg = data.getHeadImg();
            String grade = data.getGrade();
            BitmapLoader.getInstance().loadBitmap(getContext(), headImg, icon_user);
            if (!TextUtils.isEmpty(grade)) {
                tv_grade.setText(grade);
            } else {
                // An empty grade hides the field. No other line in this fragment makes it visible
                // again.
                tv_grade.setVisibility(View.GONE);
            }

            int attester = data.getIsRealAuth();//是否实名
            // Only 1 counts as verified. The value 2 (under review) also shows "未认证".
            tv_autonym.setText(1 == attester ? "已实名" : "未认证");

            String name = data.getUserName();
            if (!TextUtils.isEmpty(name)) {
                tv_username.setText(name);
            }

            // The order count is shown as a badge capped at 99: 5 shows "5", 150 shows "99+", and
            // 0 or a negative count hides it.
            int count = data.getOrderCount();
            if (count > 0) {
                message_unread.setVisibility(View.VISIBLE);
                if (count <= 99) {
                    message_unread.setText(count + "");
                } else {
                    message_unread.setText("99+");
                }
            } else {
                message_unread.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onMineInfoError(Throwable throwable) {
        // A failed query hides only the badge. The name, avatar and other fields keep what they
        // showed before.
        message_unread.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // The flag is set before the query so that every later `onResume` also refreshes.
        hasLazy = true;
        mPresenter.queryMinInfo(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resumes before the first lazy load, the query is skipped. That first fetch comes from
        // `lazyLoad` instead.
        if (!hasLazy) return;
        mPresenter.queryMinInfo(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    protected MineInfoConstruct.MinInfoPresenter createPresenter() {
        // A new presenter is created here. The base class is expected to keep it in `mPresenter`,
        // which the query methods use.
        return new MineInfoConstruct.MinInfoPresenter();
    }

    @Override
    public void onDestroy() {
        // Only passes the call to the base class. There is no extra cleanup.
        super.onDestroy();
    }
}
