/*
 * Shows five setup rows for a teacher profile, each launching its own sub-screen with
 * startActivityForResult under a distinct request code. A row opens only while its int status
 * field is still 0. onActivityResult copies the has_opreate extra into the status matching the
 * request code, then checks and reveals that row's toggle. No presenter is created, so this screen
 * makes no requests itself and only tracks what the sub-screens report. The skip link leaves for
 * ActivityHomePage at any time.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

public class ActivityWriteTeacherInfo extends BaseNoDataActivity {

    private ToggleButton tb_smrz, tb_xlrz, tb_jltx, tb_jjlxr, tb_zlrz;
    private RelativeLayout rl_smrz, rl_xlrz, rl_jltx, rl_jjlxr, rl_zlrz;
    private TextView tv_smrz, tv_xlrz, tv_jltx, tv_jjlxr, tv_zlrz, tv_skip, tv_title;

    private RelativeLayout rl_status_insmrz;
    private ImageView iv_instatus_smrz;
    /**
     * Start at 0, Java's default for int fields, so every row can be opened at first; a non-zero
     * value, set only from a returned has_opreate, blocks reopening that row.
     */
    private int smrzStatus, xlrzStatus, resumeStatus, emergencyStatus, yjczStatus;

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_skip = (TextView) findViewById(R.id.tv_skip);

        rl_smrz = (RelativeLayout) findViewById(R.id.rl_smrz);
        tv_smrz = (TextView) findViewById(R.id.tv_smrz);
        tb_smrz = (ToggleButton) findViewById(R.id.tb_smrz);

        rl_status_insmrz = (RelativeLayout) findViewById(R.id.rl_status_insmrz);
        iv_instatus_smrz = (ImageView) findViewById(R.id.iv_instatus_smrz);

        rl_xlrz = (RelativeLayout) findViewById(R.id.rl_xlrz);
        tv_xlrz = (TextView) findViewById(R.id.tv_xlrz);
        tb_xlrz = (ToggleButton) findViewById(R.id.tb_xlrz);

        rl_jltx = (RelativeLayout) findViewById(R.id.rl_jltx);
        tv_jltx = (TextView) findViewById(R.id.tv_jltx);
        tb_jltx = (ToggleButton) findViewById(R.id.tb_jltx);

        rl_jjlxr = (RelativeLayout) findViewById(R.id.rl_jjlxr);
        tv_jjlxr = (TextView) findViewById(R.id.tv_jjlxr);
        tb_jjlxr = (ToggleButton) findViewById(R.id.tb_jjlxr);

        rl_zlrz = (RelativeLayout) findViewById(R.id.rl_zlrz);
        tv_zlrz = (TextView) findViewById(R.id.tv_zlrz);
        tb_zlrz = (ToggleButton) findViewById(R.id.tb_zlrz);

        tv_skip.setOnClickListener(this);
        rl_smrz.setOnClickListener(this);
        rl_xlrz.setOnClickListener(this);
        rl_jltx.setOnClickListener(this);
        rl_jjlxr.setOnClickListener(this);
        rl_zlrz.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_writeteacher_info;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Skipping does not require any row to be completed.
            case R.id.tv_skip:
                clearParams();
                startActivity(new Intent(this, ActivityHomePage.class));
                finish();
                break;
            case R.id.rl_smrz:
                // A non-zero status here produces the review message instead of reopening the
                // identity screen; the same gate repeats for each row below, with different
                // messages.
                if (smrzStatus == 0) {
                    clearParams();
                    nextActivityTitle = "完善信息";
                    startActivityForResult(new Intent(ActivityWriteTeacherInfo.this, ActivityCompleteIdcard.class)
                            .putExtra("from_type", 101), REQUEST_RALAUTH);
                } else {
                    showMessage("您的资料正在审核，暂无法操作");
                }
                break;
            case R.id.rl_xlrz:
                if (xlrzStatus == 0) {
                    clearParams();
                    nextActivityTitle = "完善学历";
                    startActivityForResult(new Intent(ActivityWriteTeacherInfo.this, ActivityDegreeInfo.class)
                            .putExtra("from_type", 101), REQUEST_CERT);
                } else {
                    showMessage("您的资料正在审核，暂无法操作");
                }
                break;
            case R.id.rl_jltx:
                // Unlike the first two rows, a non-zero status here is reported as already filled
                // rather than under review.
                if (resumeStatus == 0) {
                    clearParams();
                    nextActivityTitle = "完善简历";
                    startActivityForResult(new Intent(ActivityWriteTeacherInfo.this, ActivityResume.class)
                            .putExtra("from_type", 111), REQUEST_RESMUME);
                } else {
                    showMessage("简历已填写");
                }
                break;
            case R.id.rl_jjlxr:
                // Besides the title, this row also sets the next screen's menu text and color, so
                // all three are assigned after clearParams.
                if (emergencyStatus == 0) {
                    clearParams();
                    nextActivityTitle = "添加紧急联系人";
                    nextActiivtyMenuText = "保存";
                    nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                    startActivityForResult(new Intent(ActivityWriteTeacherInfo.this, ActivityEmergency.class)
                            .putExtra("from_type", 111), REQUEST_EMERGENCY);
                } else {
                    showMessage("紧急联系人已填写");
                }
                break;
            case R.id.rl_zlrz:
                if (yjczStatus == 0) {
                    clearParams();
                    nextActivityTitle = "押金充值";
                    startActivityForResult(new Intent(ActivityWriteTeacherInfo.this, ActivityPeledeCharge.class)
                            .putExtra("from_type", 111), REQUEST_PELEDGE);
                } else {
                    showMessage("您已完成押金充值");
                }
                break;
        }
    }

    /**
     * Request codes must stay distinct because onActivityResult tells the rows apart only by this
     * value; 4 is not used.
     */
    private static final int REQUEST_RALAUTH = 0x1;
    private static final int REQUEST_CERT = 0x2;
    private static final int REQUEST_RESMUME = 0x3;
    private static final int REQUEST_EMERGENCY = 0x5;
    private static final int REQUEST_PELEDGE = 0x6;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sub-screen that is backed out of without setting a result returns no intent, which
        // leaves every status and toggle unchanged.
        if (data == null) return;
        // A missing extra reads as 0, so the row stays open for another attempt; the result code
        // itself is not read.
        int has_opreate = data.getIntExtra("has_opreate", 0);
        // Example: REQUEST_EMERGENCY (5) with has_opreate 1 sets emergencyStatus to 1 and checks
        // tb_jjlxr, so a later tap on that row shows the already-filled message.
        switch (requestCode) {
            case REQUEST_RALAUTH:
                smrzStatus = has_opreate;
                tb_smrz.setChecked(true);
                // The toggle is made visible here, so until a result arrives its visibility is
                // whatever the layout gives it.
                tb_smrz.setVisibility(View.VISIBLE);
                break;
            case REQUEST_CERT:
                xlrzStatus = has_opreate;
                tb_xlrz.setChecked(true);
                tb_xlrz.setVisibility(View.VISIBLE);
                break;
            case REQUEST_RESMUME:
                resumeStatus = has_opreate;
                tb_jltx.setChecked(true);
                tb_jltx.setVisibility(View.VISIBLE);
                break;
            case REQUEST_EMERGENCY:
                emergencyStatus = has_opreate;
                tb_jjlxr.setChecked(true);
                tb_jjlxr.setVisibility(View.VISIBLE);
                break;
            case REQUEST_PELEDGE:
                yjczStatus = has_opreate;
                tb_zlrz.setChecked(true);
                tb_zlrz.setVisibility(View.VISIBLE);
                break;
        }
    }
}
