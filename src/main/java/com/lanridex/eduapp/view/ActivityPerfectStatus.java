/*
 * Shows the state of five teacher profile items (identity, education certificate, emergency
 * contact, deposit and résumé) and opens the screen that completes each one. Status codes are
 * fetched from the presenter on every onResume and on reload after an error, so coming back from a
 * sub-screen refreshes them. onPerfectResult stores the codes in fields and sets the labels,
 * colours and arrows from them. onClick reads those same fields to decide whether a row is locked,
 * so until the first reply arrives every field is 0 and every row is clickable.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.teacher.PerfectStatusResult;
import com.lanridex.eduapp.construct.PerfectStausConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;

/**
 * @function: 资料完善状态
 */
public class ActivityPerfectStatus extends BaseWithDataActivity<PerfectStausConstruct.PerfectStausPresenter>
        implements PerfectStausConstruct.PerfectStausView {
    private TextView tv_name_status;
    private TextView tv_cert_status;
    private TextView tv_urgency_status;
    private TextView tv_charge_status;
    private TextView tv_resume_status;

    private RelativeLayout rl_name;
    private RelativeLayout rl_cert;
    private RelativeLayout rl_resume;
    private RelativeLayout rl_urgency;
    private RelativeLayout rl_charge;

    private ImageView iv_more_name;
    private ImageView iv_more_cert;
    private ImageView iv_more_resume;
    private ImageView iv_more_urgency;
    private ImageView iv_more_charge;

    /**
     * Status codes from the last reply. All start at 0 and are replaced only when a reply carries
     * data.
     */
    private int detainStatus;
    private int isRealAuth;
    private int perfect;
    private int phone;
    private int perfectStatus;

    @Override
    protected void initView() {
        tv_name_status = (TextView) findViewById(R.id.tv_name_status);
        tv_cert_status = (TextView) findViewById(R.id.tv_cert_status);
        tv_urgency_status = (TextView) findViewById(R.id.tv_urgency_status);
        tv_charge_status = (TextView) findViewById(R.id.tv_charge_status);
        tv_resume_status = (TextView) findViewById(R.id.tv_resume_status);

        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        rl_cert = (RelativeLayout) findViewById(R.id.rl_cert);
        rl_resume = (RelativeLayout) findViewById(R.id.rl_resume);
        rl_urgency = (RelativeLayout) findViewById(R.id.rl_urgency);
        rl_charge = (RelativeLayout) findViewById(R.id.rl_charge);

        iv_more_name = (ImageView) findViewById(R.id.iv_more_name);
        iv_more_cert = (ImageView) findViewById(R.id.iv_more_cert);
        iv_more_resume = (ImageView) findViewById(R.id.iv_more_resume);
        iv_more_urgency = (ImageView) findViewById(R.id.iv_more_urgency);
        iv_more_charge = (ImageView) findViewById(R.id.iv_more_charge);

        rl_cert.setOnClickListener(this);
        rl_resume.setOnClickListener(this);
        rl_charge.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_urgency.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_cert_status;
    }

    @Override
    protected PerfectStausConstruct.PerfectStausPresenter createPresenter() {
        return new PerfectStausConstruct.PerfectStausPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so a status changed in a sub-screen shows up here.
        mPresenter.getPerfefctSatus(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including the ones that return early below.
        clearParams();
        switch (v.getId()) {
            case R.id.rl_name:
                // Verified (1) and under review (2) are locked. Rejected (3) opens the form with
                // cert_status=1, and 0 or any other code opens it plain.
                if (isRealAuth == 2 || isRealAuth == 1) return;
                nextActivityTitle = "完善信息";
                if (3 == isRealAuth) {
                    startActivity(new Intent(ActivityPerfectStatus.this, ActivityCompleteIdcard.class)
                            .putExtra("cert_status", 1));
                    return;
                }
                startActivity(new Intent(ActivityPerfectStatus.this, ActivityCompleteIdcard.class));

                break;
            case R.id.rl_cert:
                if (perfectStatus == 2 || perfectStatus == 3) return;//审核中和审核通过的不可点击
                nextActivityTitle = "完善学历";
                // Rejected (4) opens the form with cert_status=1; 0, 1 or any other code opens it
                // plain.
                if(perfectStatus == 4){
                    startActivity(new Intent(ActivityPerfectStatus.this, ActivityDegreeInfo.class)
                            .putExtra("cert_status", 1));
                    return;
                }
                startActivity(new Intent(ActivityPerfectStatus.this, ActivityDegreeInfo.class));
                break;
            case R.id.rl_resume:
                // No lock here: the résumé screen opens whatever perfect holds.
                nextActivityTitle = "完善简历";
                startActivity(new Intent(ActivityPerfectStatus.this, ActivityResume.class));
                break;
            case R.id.rl_charge:
                // A paid deposit (1) is locked; any other code opens the charge screen.
                if (detainStatus == 1) return;
                nextActivityTitle = "押金充值";
                startActivity(new Intent(ActivityPerfectStatus.this, ActivityPeledeCharge.class));
                break;
            case R.id.rl_urgency:
                // A filled-in contact (1) is locked; any other code opens the form.
                if (phone == 1) return;
                nextActivityTitle = "添加紧急联系人";
                // Besides the title, this launch also sets the next screen's menu colour and text,
                // and passes extra_pagetype 1.
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                nextActiivtyMenuText = "提交";
                startActivity(new Intent(ActivityPerfectStatus.this, ActivityEmergency.class)
                        .putExtra("extra_pagetype", 1));
                break;
        }
    }

    @Override
    protected void reloadDataOnError() {
        mPresenter.getPerfefctSatus(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onPerfectResult(PerfectStatusResult result) {
        PerfectStatusResult.DataBean data = result.getData();
        // A null data block keeps both the fields and the labels from the previous reply.
        if (data != null) {
            detainStatus = data.getDetainStatus();
            isRealAuth = data.getIsRealAuth();
            perfect = data.getPerfect();
            phone = data.getPhone();
            perfectStatus = data.getPerfectStatus();
            //设置完善状态显示
            tv_charge_status.setText(detainStatus == 1 ? "已交" : "未交");
            tv_charge_status.setTextColor(detainStatus == 1 ?
                    getResources().getColor(R.color.color_0FCF61) :
                    getResources().getColor(R.color.color_F93737));

            // Codes other than 0, 1 and 2 fall to the last branch and show 审核不通过.
            tv_name_status.setText(isRealAuth == 0 ? "未认证" : isRealAuth == 1 ?
                    "已认证" : isRealAuth == 2 ? "审核中" : "审核不通过");//0-未认证，1-已认证，2-审核中，3-审核不通过
            // 1 is green and 2 is grey; 0 and every other code are red.
            tv_name_status.setTextColor(isRealAuth == 1 ?
                    getResources().getColor(R.color.color_0FCF61)
                    : isRealAuth == 0 ? getResources().getColor(R.color.color_F93737)
                    : isRealAuth == 2 ? getResources().getColor(R.color.color_CCCCCC)
                    : getResources().getColor(R.color.color_F93737));

            // Only 1, 2 and 3 have their own text, so 0 and 4 both read 审核不通过.
            tv_cert_status.setText(perfectStatus == 1 ? "未认证" : perfectStatus == 3 ?
                    "已认证" : perfectStatus == 2 ? "审核中" : "审核不通过");//1-未认证，2-审核中，3-已认证，4-审核不通过
            // The colour checks 0 instead of 1, but both end up red: only 3 is green and only 2 is
            // grey.
            tv_cert_status.setTextColor(perfectStatus == 3 ?
                    getResources().getColor(R.color.color_0FCF61)
                    : perfectStatus == 0 ? getResources().getColor(R.color.color_F93737)
                    : perfectStatus == 2 ? getResources().getColor(R.color.color_CCCCCC)
                    : getResources().getColor(R.color.color_F93737));

            // Any nonzero phone code reads 已填写, while the click lock and the arrow check for
            // exactly 1.
            tv_urgency_status.setText(phone == 0 ? "未填写" : "已填写");
            tv_urgency_status.setTextColor(phone == 0 ?
                    getResources().getColor(R.color.color_F93737) :
                    getResources().getColor(R.color.color_0FCF61));

            // Any nonzero perfect code reads 已完善, but the arrow hides only at exactly 1.
            tv_resume_status.setText(perfect == 0 ? "未完善" : "已完善");
            tv_resume_status.setTextColor(perfect == 0 ?
                    getResources().getColor(R.color.color_F93737) :
                    getResources().getColor(R.color.color_0FCF61));

            //设置箭头显示,如果已完善,则不显示箭头
            iv_more_charge.setVisibility(detainStatus == 1 ? View.GONE : View.VISIBLE);
            // Arrows hide only for the completed code. Rows under review (isRealAuth or
            // perfectStatus 2) keep their arrow but ignore taps, and the résumé arrow hides at
            // perfect 1 although that row stays clickable.
            iv_more_urgency.setVisibility(phone == 1 ? View.GONE : View.VISIBLE);
            iv_more_name.setVisibility(isRealAuth == 1 ? View.GONE : View.VISIBLE);
            iv_more_cert.setVisibility(perfectStatus == 3 ? View.GONE : View.VISIBLE);
            iv_more_resume.setVisibility(perfect == 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Failures leave the labels from the previous reply unchanged.
     */
    @Override
    public void onPerfectError(Throwable result) {

    }

}
