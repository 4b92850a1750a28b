/*
 * A degree-certification form that collects typed fields, four choices made in dialogs, and one
 * uploaded degree picture, then submits them through the presenter. The typed fields are read only
 * at submit time. Each dialog choice is stored at once as the string index of the chosen option.
 * Because the base class runs in single-picture auto-upload mode, the upload callback stores the
 * server's file id in degreeFileId. Submit checks the values in a fixed order and stops at the
 * first missing one with a message; otherwise it sends everything with the stored user id to
 * doDegress. If the screen is opened with cert_status CERT_FAIL, the presenter fetches the failure
 * reason, and onReason shows it in a dialog.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataString;
import com.lanridex.eduapp.bean.netresult.SinglePictureResult;
import com.lanridex.eduapp.construct.DegreeInfoConstruct;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.widget.dialog.PerfectJudgeDialog;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 学历认证
 */
public class ActivityDegreeInfo extends BSelectPictureActivity<DegreeInfoConstruct.DegreeInfoPresenter>implements DegreeInfoConstruct.DegreeInfoView{

    private EditText et_name;
    private EditText et_shenfenzheng;

    /**
     * 表示认证失败
     */
    public static final int CERT_FAIL = 1;

    /**
     * When from_type equals this value, a successful submission returns RESULT_OK to the caller
     * before finishing.
     */
    public static final  int FROM_TYPE_TEACHER = 101;

    private EditText et_yuanxi;
    private EditText et_zhuanye;
    private EditText et_school;
 private TextView et_xingshi;
    private TextView et_xuezhi;
    private TextView et_inschool;
    private TextView tv_level_value;
    private String userName;
    /**
     * Set only by onSinglePicUploaded; submission is blocked while it is null or empty.
     */
    private String degreeFileId;
    private String department;
    /**
     * hierarchy, isSchool, length and type are written only by the selection dialogs, as option
     * indexes such as "0" or "1"; they stay null until the user picks.
     */
    private String hierarchy;
    private String idCard;
    private String isSchool;
    private String length;
    private String stuNumber;
    private String subject;
    private String universty;
    private String type;
    private ImageView iv_add_education;
    private EditText et_xuehao;

    private TextView tv_submit;

    private RelativeLayout rl_inschool;
    private RelativeLayout rl_xingshi;
    private RelativeLayout rl_xuezhi;
    private RelativeLayout rl_level;

    /**
     * Read from the "from_type" extra, defaulting to 0, so only callers that pass
     * FROM_TYPE_TEACHER get a result back.
     */
    private int from_type;


    @Override
    protected void initView() {

        et_name = (EditText) findViewById(R.id.et_name);
        // The name field combines the getChineseFIleter filter with a 5-character cap. The ID
        // number field below uses the card filter and an 18-character cap.
        et_name.setFilters(new InputFilter[]{InputFilterFtils.getChineseFIleter(),new InputFilter.LengthFilter(5)});
        et_shenfenzheng = (EditText) findViewById(R.id.et_shenfenzheng);
        et_shenfenzheng.setFilters(new InputFilter[]{InputFilterFtils.getCardFilter()
                ,new InputFilter.LengthFilter(18)});
        et_school = (EditText) findViewById(R.id.et_school);

        et_yuanxi = (EditText) findViewById(R.id.et_yuanxi);
        et_zhuanye = (EditText) findViewById(R.id.et_zhuanye);
        et_xuehao = (EditText) findViewById(R.id.et_xuehao);
        et_xingshi = (TextView)findViewById(R.id.et_xingshi);
        et_xuezhi = (TextView) findViewById(R.id.et_xuezhi);
        et_inschool = (TextView) findViewById(R.id.et_inschool);
        tv_level_value = (TextView) findViewById(R.id.tv_level_value);
        iv_add_education = (ImageView) findViewById(R.id.iv_add_education);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        rl_inschool = (RelativeLayout) findViewById(R.id.rl_inschool);
        rl_xingshi= (RelativeLayout) findViewById(R.id.rl_xingshi);
        rl_xuezhi = (RelativeLayout) findViewById(R.id.rl_xuezhi);
        rl_level = (RelativeLayout) findViewById(R.id.rl_level);

        rl_inschool.setOnClickListener(this);
        rl_xingshi.setOnClickListener(this);
        rl_xuezhi.setOnClickListener(this);
        rl_level.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // setFilters replaces the whole filter array of a field, so these two fields carry only
        // the getChineseFIleter filter, with no length cap.
        et_zhuanye.setFilters(new InputFilter[]{InputFilterFtils.getChineseFIleter()});
        et_yuanxi.setFilters(new InputFilter[]{InputFilterFtils.getChineseFIleter()});
        et_zhuanye.setFilters(new InputFilter[]{InputFilterFtils.getChineseFIleter()});
        iv_add_education.setOnClickListener(this);
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_degreeinfo;
    }

    @Override
    protected DegreeInfoConstruct.DegreeInfoPresenter createPresenter() {
        return new DegreeInfoConstruct.DegreeInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default is 0, so the reason lookup runs only when a caller explicitly passes
        // CERT_FAIL (1).
        int cert_status = getIntent().getIntExtra("cert_status",0);

        from_type = getIntent().getIntExtra("from_type",0);

        if (cert_status ==CERT_FAIL){
            // The reason query uses the user id saved in preferences, or an empty string if none
            // is saved.
            mPresenter.queryReason("2",SharedPreferencesTool.getString("key_user_userid", ""));
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_inschool:
                showIsSchool();
                break;
            case R.id.rl_level:
                showLevel();
                break;
            case R.id.rl_xuezhi:
                showXuezhi();
                break;
            case R.id.rl_xingshi:
                showType();
                break;
            case R.id.iv_add_education:
                startPick();
                break;
            case R.id.tv_submit:
                // Each check returns early, so the user sees only the message for the first
                // missing value. Typed fields are read here, so edits made after an earlier failed
                // submit are picked up.
                userName = et_name.getText().toString();
                if (TextUtils.isEmpty(userName)){
                    showMessage("请输入姓名");
                    return;
                }


                department = et_yuanxi.getText().toString();
                if (TextUtils.isEmpty(department)){
                    showMessage("请输入您的院系");
                    return;
                }

                idCard = et_shenfenzheng.getText().toString();
                if (TextUtils.isEmpty(idCard)){
                    showMessage("请输入身份证号码");
                    return;
                }
                universty = et_school.getText().toString();
                if (TextUtils.isEmpty(universty)){
                    showMessage("请输入学校名称");
                    return;
                }

                stuNumber = et_xuehao.getText().toString();
                if (TextUtils.isEmpty(stuNumber)){
                    showMessage("请输入学号");
                    return;
                }


                subject = et_zhuanye.getText().toString();
                if (TextUtils.isEmpty(subject)){
                    showMessage("请输入专业名称");
                    return;
                }
                // null and "" both count as empty for TextUtils.isEmpty, so an unopened selector
                // blocks submission just like an empty text field.
                if (TextUtils.isEmpty(type)){
                    showMessage("请选择学校的形式");
                    return;
                }
                if (TextUtils.isEmpty(length)){
                    showMessage("请选择学校的学制");
                    return;
                }
                stuNumber = et_xuehao.getText().toString();
                if (TextUtils.isEmpty(stuNumber)){
                    showMessage("请输入学号");
                    return;
                }
                if (TextUtils.isEmpty(isSchool)){
                    showMessage("请选择在校情况");
                    return;
                }
                if (TextUtils.isEmpty(hierarchy)){
                    showMessage("请选择层次");
                    return;
                }

                // The picture check comes last. A picture that is still uploading, or whose upload
                // failed, leaves degreeFileId unset and stops submission here.
                if (TextUtils.isEmpty(degreeFileId)){
                    showMessage("请上传学历图片");
                    return;
                }
                // Falls back to an empty string when no user id is saved.
                String userId = SharedPreferencesTool.getString("key_user_userid","");

                mPresenter.doDegress(degreeFileId,department,hierarchy,idCard,isSchool,length,stuNumber,subject,type,universty,userId,userName);
                break;
        }
    }

    private void showIsSchool(){
        List<String> list = new ArrayList();
        list.add("在校");
        list.add("毕业");
        showSingleDialog(list, "请选择", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int position) {
                // Stores the index, not the label: the first option gives "0" and the second gives
                // "1", while the label text only updates the display.
                isSchool = ""+position;
                et_inschool.setText (string);
            }
        });

    }
    private void showXuezhi(){
        List<String> list = new ArrayList();
        list.add("三年制");
        list.add("四年制");
        list.add("五年制");
        showSingleDialog(list, "请选择", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int position) {
                // With three options, picking the third stores "2"; the server receives this
                // index, not the label.
                length = ""+position;
                et_xuezhi.setText( string);
            }
        });

    }
    private void showType(){
        List<String> list = new ArrayList();
        list.add("全日制");
        list.add("其他");
        showSingleDialog(list, "请选择", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int position) {
                type = ""+position;
                et_xingshi.setText( string);
            }
        });
    }

    private void showLevel(){
        List<String> list = new ArrayList();
        list.add("本科");
        list.add("硕士");
        list.add("博士");
        showSingleDialog(list, "请选择", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String string, int position) {
                // Level choices map in list order to "0", "1" and "2".
                hierarchy = ""+position;
                tv_level_value.setText( string);
            }
        });
    }

    @Override
    protected boolean isMulty() {
        // Single-picture mode means a finished upload arrives through onSinglePicUploaded, not
        // through onMultyPicUploaded.
        return false;
    }

    @Override
    public void onDegreeInfoSuccess(SimpleResult result) {

        // For other callers the activity finishes without calling setResult.
        if (from_type == FROM_TYPE_TEACHER){
            Intent intent = new Intent(this,ActivityWriteTeacherInfo.class);
            intent.putExtra("has_opreate",1);
            setResult(RESULT_OK,intent);
        }


        finish();

    }

    @Override
    public void onDegreeInfoError(Throwable throwable) {

    }

    @Override
    public void onReason(SimpleResultWithDataString t) {
        String data = t.getData();
        // An empty reason shows no dialog at all.
        if (!TextUtils.isEmpty(data)){

            PerfectJudgeDialog perfectJudgeDialog = new PerfectJudgeDialog(this);
            perfectJudgeDialog.setReason(data);
            perfectJudgeDialog.setReason(data);
            perfectJudgeDialog.showDialog();
        }
    }

    @Override
    protected boolean isAutoUpload() {
        // The picture is uploaded as soon as it is picked, so degreeFileId can be set before the
        // user presses submit.
        return true;
    }

    @Override
    protected void onPictureResult(List<String> pictures) {

        if (pictures !=null && pictures.size() >0 ){

            // The preview shows the first path in the inherited pathList, guarded by a non-empty
            // check on the pictures argument.
            iv_add_education.setImageURI(Uri.fromFile(new File( pathList.get(0))));

        }

    }

    @Override
    protected void onSinglePicUploaded(SinglePictureResult result) {
        // A later upload overwrites the id, so only the most recently uploaded picture is
        // submitted.
        degreeFileId = result.getData();
    }

    @Override
    protected void onMultyPicUploaded(MultyPictureResult result) {

    }

    @Override
    protected void onSinglePicError(Throwable result) {

    }

    @Override
    protected void onMultyPicError(Throwable result) {

    }
}
