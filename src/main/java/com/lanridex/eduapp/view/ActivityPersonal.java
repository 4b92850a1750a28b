/*
 * Shows and edits the signed-in user's profile: avatar, nickname, an address entry, and a child's
 * grade and sex. Each onResume asks the presenter for the profile of the user id saved in shared
 * preferences, and onQueryUserInfo fills the views and caches the returned bean and student id.
 * Clicks open picker dialogs or other screens. A grade or sex pick is kept in a temp field and
 * sent to the presenter, and the matching success callback copies that temp text into the view. A
 * picked avatar's upload result gives a url that is saved through the presenter, and success
 * triggers a fresh profile query.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;
import com.lanridex.eduapp.bean.netresult.PersonalInfoResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SinglePictureResult;
import com.lanridex.eduapp.construct.PersonalConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.widget.dialog.BottomSelectDilaog;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture picking and uploading come from the generic base activity; the presenter reports back
 * through the PersonalView callbacks below.
 */
public class ActivityPersonal extends BSelectPictureActivity<PersonalConstruct.PersonalPresenter> implements PersonalConstruct.PersonalView {
    /**
     * Request code for the nickname edit screen started from onClick.
     */
    private static final int REQUEST_CODE_UPDATENICK = 108;
    private RelativeLayout rl_icon, rl_address, rl_nick;
    private CircleImageView icon;
    private TextView tv_address, tv_nick, tv_sex, tv_grade, tv_name, tv_sex_child;
    private LinearLayout ll_class, ll_sex;
    /**
     * Student id from the last profile query. It stays -1 until a query returns data, and it is
     * sent as text in grade and sex updates.
     */
    private int studentId = -1;
    private ImageView iv_add_childinfo;
    /**
     * Last profile bean. The nickname click reads it to prefill the edit screen, so it can be null
     * if clicked before the first query returns.
     */
    private PersonalInfoResult.DataBean data;
    /**
     * Dialog picks are held here until the server confirms, so the visible text only changes on a
     * success callback.
     */
    private String childGradeTemp, childSexTemp;
    private long headImgId = -1;

    @Override
    protected void initView() {
        rl_icon = findViewById(R.id.rl_icon);
        rl_icon.setOnClickListener(this);
        icon = findViewById(R.id.icon);
        rl_address = findViewById(R.id.rl_address);
        tv_address = findViewById(R.id.tv_address);
        rl_nick = findViewById(R.id.rl_nick);
        tv_nick = findViewById(R.id.tv_nick);
        tv_grade = findViewById(R.id.tv_grade);
        tv_sex_child = findViewById(R.id.tv_sex_select);
        tv_sex = findViewById(R.id.tv_sex);
        ll_class = findViewById(R.id.ll_class);
        ll_sex = findViewById(R.id.ll_sex);
        tv_name = findViewById(R.id.tv_name);
        iv_add_childinfo = findViewById(R.id.iv_add_childinfo);

        rl_address.setOnClickListener(this);
        rl_nick.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_class.setOnClickListener(this);
        iv_add_childinfo.setOnClickListener(this);

    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_personalinfo;
    }

    @Override
    protected PersonalConstruct.PersonalPresenter createPresenter() {
        return new PersonalConstruct.PersonalPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so changes made in the address, nickname or
        // child-info screens appear without extra wiring here.
        mPresenter.queryUserInfo(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onClick(View v) {
        // Called on every click before the branch, including clicks that only open a dialog.
        clearParams();
        switch (v.getId()) {
            case R.id.rl_icon:
                List<String> titles = new ArrayList<>();
                titles.add("拍照");
                titles.add("选择照片");
                BottomSelectDilaog bottomDialog = new BottomSelectDilaog(this, titles, new BottomSelectDilaog.OnSelectedListener() {
                    @Override
                    public void onDataSelecte(String title, int position) {
                        // Position 0 is the first title, taking a photo, and position 1 is
                        // choosing an existing photo.
                        if (position == 0) {
                            statCapture();
                        } else if (position == 1) {
                            startPick();
                        }
                    }
                });
                bottomDialog.showDialog();
                break;
            case R.id.rl_address:
                nextActivityTitle = "地址管理";
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                nextActiivtyMenuText = "新增地址";
                startActivity(new Intent(this, ActivityAddressManage.class));
                break;
            case R.id.rl_nick:
                nextActivityTitle = "昵称";
                nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
                nextActiivtyMenuText = "确定";
                Intent intent = new Intent(this, ActivityEdit.class)
                        .putExtra("extra_type", 1)
                        .putExtra("string_menu_extra", "保存");
                // Only a non-empty nickname is prefilled; otherwise the edit screen gets no
                // nick_name extra.
                if (data != null && (!TextUtils.isEmpty(data.getNikeName()))) {
                    intent.putExtra("nick_name", data.getNikeName());
                }
                startActivityForResult(intent, REQUEST_CODE_UPDATENICK);
                break;
            case R.id.ll_sex:
                dealSex();
                break;
            case R.id.ll_class:
                dealGrade();
                break;
            case R.id.iv_add_childinfo:
                startActivity(new Intent(this, ActivityWriteChildInfo.class));
                break;
            default:
                break;
        }
    }

    private void dealGrade() {
        List<String> list = new ArrayList<>();
        list.add("一年级");
        list.add("二年级");
        list.add("三年级");
        list.add("四年级");
        list.add("五年级");
        list.add("六年级");
        list.add("初一");
        list.add("初二");
        list.add("初三");
        list.add("高一");
        list.add("高二");
        list.add("高三");
        showSingleDialog(list, "选择年级", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String title, int position) {
                childGradeTemp = title;
                // The grade code is the 1-based list position. For example, picking 初一 at index 6
                // sends "7", so the list order must match the codes the server expects.
                mPresenter.updateChildGrade("" + studentId, "" + (position + 1));
            }
        });
    }

    private void dealSex() {
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        showSingleDialog(list, "选择性别", new SingleDialog.OnDataSlectedListener() {
            @Override
            public void onDataSlelcted(String title, int position) {
                childSexTemp = title;
                // Unlike grade, sex is sent as the displayed text itself.
                mPresenter.updateStuSex("" + studentId, title);
            }
        });
    }

    @Override
    protected boolean isMulty() {
        return false;
    }

    @Override
    protected void onPictureResult(List<String> picPaths) {

    }

    @Override
    protected boolean isAutoUpload() {
        return true;
    }

    @Override
    protected void onSinglePicUploaded(SinglePictureResult result) {
        // A null result or an empty url ends the flow here, and no update is sent.
        if (result == null) {
            return;
        }
        String url = result.getData();
        if (!TextUtils.isEmpty(url)) {
            mPresenter.updateUserIcon(url, SharedPreferencesTool.getString("key_user_userid", ""));
        }
    }

    @Override
    protected void onMultyPicUploaded(MultyPictureResult result) {

    }

    @Override
    protected void onSinglePicError(Throwable e) {

    }

    @Override
    protected void onMultyPicError(Throwable e) {

    }

    @Override
    public void onUpdateUserSex(SimpleResult result) {
        // Shows the value chosen in dealSex; the reply body is not inspected.
        tv_sex_child.setText(childSexTemp);
    }

    @Override
    public void onUpdateUserSexError(Throwable throwable) {

    }

    @Override
    public void onQueryUserInfo(PersonalInfoResult result) {
        if (result == null) {
            return;
        }
        data = result.getData();
        if (data == null) {
            return;
        }
        studentId = data.getStudentId();
        String grade = data.getGrade();
        // A non-empty grade means child info exists, so the grade and sex rows are shown and the
        // add button is hidden. With no grade, the add button is shown and both rows are hidden.
        if (!TextUtils.isEmpty(grade)) {
            tv_grade.setText(grade);
            iv_add_childinfo.setVisibility(View.GONE);
            ll_class.setVisibility(View.VISIBLE);
            ll_sex.setVisibility(View.VISIBLE);
        } else {
            iv_add_childinfo.setVisibility(View.VISIBLE);
            ll_class.setVisibility(View.GONE);
            ll_sex.setVisibility(View.GONE);
        }
        String nick = data.getNikeName();
        // An empty field leaves the view's current text in place, so a blank value from the server
        // never clears text shown earlier.
        if (!TextUtils.isEmpty(nick)) {
            tv_nick.setText(nick);
        }
        String userName = data.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            tv_name.setText(userName);
        }
        String sex = data.getMyUserSex();
        if (!TextUtils.isEmpty(sex)) {
            tv_sex.setText(sex);
        }
        String stuSex = data.getStudentSex();
        if (!TextUtils.isEmpty(stuSex)) {
            tv_sex_child.setText(stuSex);

        }

        // Stored whether or not a head image url comes with it.
        headImgId = data.getHeadImgId();
        String headImg = data.getHeadImg();
        if (!TextUtils.isEmpty(headImg)) {
            BitmapLoader.getInstance().loadBitmap(this, headImg, icon);
        }
    }

    @Override
    public void onQueryUserError(Throwable throwable) {

    }

    @Override
    public void onUpdateClassResult(SimpleResult result) {
        tv_grade.setText(childGradeTemp);
    }

    @Override
    public void onUpdateClassError(Throwable throwable) {

    }

    @Override
    public void onUpdateUserImgRsult(SimpleResult result) {
        // Re-queries the profile so that onQueryUserInfo loads the new avatar url into the icon.
        mPresenter.queryUserInfo(SharedPreferencesTool.getString("key_user_userid", ""));
    }

    @Override
    public void onUpdateUserImgError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
