/*
 * Collects a real name, ID number, sex and photos of both sides of an ID card, then submits them
 * with the stored user id. Tapping a photo view records its slot (1 or 2) and starts a capture.
 * Each picture is shown in that slot's view and its slot is queued. Each single-upload success
 * takes the oldest queued slot and stores the returned file id as front or back, while a failure
 * drops that slot. The confirm button checks every field in order before calling complete. A
 * cert_status of CERT_FAIL also fetches a rejection reason and shows it in a dialog.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SimpleResultWithDataString;
import com.lanridex.eduapp.bean.netresult.SinglePictureResult;
import com.lanridex.eduapp.construct.CompleteIdcardConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.widget.dialog.PerfectJudgeDialog;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善身份证信息页面
 */
public class ActivityCompleteIdcard extends BSelectPictureActivity<CompleteIdcardConstruct.CompleteIdcardPresenter> implements CompleteIdcardConstruct.CompleteIdcardView {

    private ImageView iv_capture1;
    private ImageView iv_capture2;
    private TextView tv_ensure;
    private EditText et_name;
    private EditText et_sfzh;
    /**
     * This is the slot of the last photo view tapped: 1 is the front view and 2 the back. It is
     * also the fallback when no slot is queued.
     */
    private int currentCapture = 1;
    /**
     * Slots of pictures handed to auto upload, in the order they were captured.
     */
    private final List<Integer> pendingCaptures = new ArrayList<>();
    /**
     * Filled only by onSinglePicUploaded; submitting needs both ids to be non-empty.
     */
    private String backFileId;
    private String frontFileId;
    private String userName;
    private String idCard;
    /**
     * Compared with FROM_TYPE_TEACHER to decide whether a result goes back to the caller.
     */
    private int fromtype;//是否是讲课申请身份证信息
    /**
     * Stays "" until a choice is made in the dialog, and submitting is refused while it is empty.
     */
    private String sex = "";
    private TextView tv_sex;

    public static final int FROM_TYPE_TEACHER = 101;

    public static final int CERT_FAIL=1;//认证失败，显示失败原因

    private TextWatcher chineseWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.length() > 3) {
                et_name.setText(s.subSequence(0, 3));
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initView() {
        iv_capture1 = findViewById(R.id.iv_capture1);
        iv_capture2 = findViewById(R.id.iv_capture2);
        tv_ensure = findViewById(R.id.tv_ensure);
        et_name = findViewById(R.id.et_name);
        et_sfzh = findViewById(R.id.et_sfzh);
        tv_sex = findViewById(R.id.et_sex);

        tv_ensure.setOnClickListener(this);
        iv_capture1.setOnClickListener(this);
        iv_capture2.setOnClickListener(this);
        tv_sex.setOnClickListener(this);


        // The ID number field takes the card filter's characters and at most 18 of them.
        et_sfzh.setFilters(new InputFilter[]{InputFilterFtils.getCardFilter(),new InputFilter.LengthFilter(18)});
        et_name.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter()});
        // This second setFilters call replaces the array set on the line above, leaving the
        // Chinese filter and a limit of 5 characters.
        et_name.setFilters(new InputFilter[]{InputFilterFtils.getChineseFIleter(),new InputFilter.LengthFilter(5)});
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a cert_status of 1 (CERT_FAIL) asks for the rejection reason, using the type "1"
        // and the stored user id.
        int varify = getIntent().getIntExtra("cert_status",0);//1：认证失败
        fromtype = getIntent().getIntExtra("from_type", 0);
        if(varify==CERT_FAIL)
        mPresenter.queryReason("1",SharedPreferencesTool.getString("key_user_userid",""));
    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_compile_idcard;
    }

    @Override
    protected CompleteIdcardConstruct.CompleteIdcardPresenter createPresenter() {
        return new CompleteIdcardConstruct.CompleteIdcardPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ensure) {

            // Checks run in a fixed order: name, ID presence, ID format, back photo, front photo,
            // then sex. The first failure shows its message and stops.
            userName = et_name.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                showMessage("请输入姓名");
                return;
            }

            idCard = et_sfzh.getText().toString();
            if (TextUtils.isEmpty(idCard)) {
                showMessage("请输入身份证号码");
                return;
            }

            // Accepts 15 digits, or 18 characters whose last may be x or X. So 17 digits plus "X"
            // passes, while 16 digits fails.
            String regex = "\\d{15}(\\d{2}[0-9xX])?";
            if (!idCard.matches(regex)) {
                showMessage("身份证号码有误");
                return;
            }

            // The back photo is checked before the front, so with both missing the back-photo
            // message is shown.
            if (TextUtils.isEmpty(backFileId)) {
                showMessage("请拍摄身份证背面照片");
                return;
            }
            if (TextUtils.isEmpty(frontFileId)) {
                showMessage("请拍摄身份证正面照片");
                return;
            }

            if (TextUtils.isEmpty(sex)) {
                showMessage("请选择性别");
                return;
            }

            String userid = SharedPreferencesTool.getString("key_user_userid", "");
            mPresenter.complete(backFileId, frontFileId, idCard, sex, userid, userName);

        } else if (v.getId() == R.id.iv_capture1) {
            currentCapture = 1;
            statCapture();
        } else if (v.getId() == R.id.iv_capture2) {
            currentCapture = 2;
            statCapture();
        } else if (v.getId() == R.id.et_sex) {

            List<String> list = new ArrayList<>();
            list.add("男");
            list.add("女");

            showSingleDialog(list, "请选择性别", new SingleDialog.OnDataSlectedListener() {
                @Override
                public void onDataSlelcted(String string, int position) {
                    tv_sex.setText(string);
                    // Position 0 maps to "男"; any other position maps to "女".
                    sex = (position == 0) ? "男" : "女";

                }
            });
        }
    }

    @Override
    public void onUpdateResult(SimpleResult result) {
        showMessage("提交成功，请等待审核");
        // Only the teacher flow returns RESULT_OK with has_opreate 1. Other callers get no result
        // from this code before finish.
        if (fromtype == FROM_TYPE_TEACHER) {
            //自己成为老师的完善流程，则结束流程，并返回到完善老师信息界面
            Intent intent = new Intent(this, ActivityWriteTeacherInfo.class);
            intent.putExtra("has_opreate", 1);//已经完成了实名认证
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onUpdateError(Throwable throwable) {

    }

    @Override
    protected boolean isAutoUpload() {
        return true;
    }

    @Override
    protected boolean isMulty() {
        // One picture per selection, so onPictureResult uses only the first path.
        return false;
    }

    @Override
    protected void onPictureResult(List<String> pictures) {
        //显示拍摄的图片
        if (pictures != null && pictures.size() > 0) {
            String s = pictures.get(0);
            ImageView view = currentCapture == 1 ? iv_capture1 : iv_capture2;
            BitmapLoader.getInstance().loadBitmap(this, s, view);
            // The slot is queued at capture time. If a user captures slot 1 and then taps slot 2
            // before that upload ends, the id still goes to the front.
            pendingCaptures.add(currentCapture);
        }
    }

    @Override
    protected void onMultyPicUploaded(MultyPictureResult result) {

    }

    @Override
    protected void onSinglePicUploaded(SinglePictureResult result) {
        // The slot is the one recorded when the picture was captured. 1 fills frontFileId and 2
        // fills backFileId.
        int capture = pendingCaptures.isEmpty() ? currentCapture : pendingCaptures.remove(0);
        if (capture == 1) {
            frontFileId = result.getData();
        } else {
            backFileId = result.getData();
        }
    }

    @Override
    protected void onSinglePicError(Throwable result) {
        // A failed upload discards its slot so the next result pairs with its own capture. The id
        // already stored for that slot is kept.
        if (!pendingCaptures.isEmpty()) {
            pendingCaptures.remove(0);
        }
    }

    @Override
    protected void onMultyPicError(Throwable result) {

    }

    @Override
    public void onPerfectReason(SimpleResultWithDataString t) {
        // An empty or null reason shows no dialog.
        if(!TextUtils.isEmpty(t.getData())){
            PerfectJudgeDialog dialog=new PerfectJudgeDialog(this);
            dialog.setReason(t.getData());
            dialog.showDialog();
        }
    }
}
