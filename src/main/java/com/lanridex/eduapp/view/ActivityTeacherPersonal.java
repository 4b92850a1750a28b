/*
 * Shows and edits the teacher's profile. On every onResume it asks the presenter for the saved
 * address and the basic info, using the user id stored under "key_user_userid". The callbacks
 * onFetTeacherBaseInfo and onTeaAddress store the results in the fields data and teaAddress and
 * fill the text views. Row taps open editor screens seeded from those fields. The avatar row
 * starts a single-picture pick, and the uploaded path arrives in onSinglePicUploaded, which passes
 * it to setUserImage. onUpdateUserImgRsult then reloads the info so the new head image is shown.
 */
package com.lanridex.eduapp.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SinglePictureResult;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherAddress;
import com.lanridex.eduapp.bean.netresult.teacher.TeacherBasePersonalInfo;
import com.lanridex.eduapp.construct.TeacherPersonalConstruct;
import com.lanridex.eduapp.utils.BitmapLoader;
import com.lanridex.eduapp.utils.SharedPreferencesTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @Desc 个人信息-老师端
 */
public class ActivityTeacherPersonal extends BSelectPictureActivity<TeacherPersonalConstruct.TeacherPersonalPre> implements TeacherPersonalConstruct.TeacherPersonalView {
	
	private TextView				tv_emergency;
	private TextView				tv_email;
	private TextView				tv_usr_name;
	private TextView				tv_sex;
	private TextView				tv_address;
	private LinearLayout			ll_img;
	private LinearLayout			ll_name;
	private LinearLayout			ll_email;
	private LinearLayout			ll_address;
	private LinearLayout			ll_emergency;
	private LinearLayout			ll_contract;
	private CircleImageView			user_icon;
	/**
	 * Null until the first info result arrives, and reset to null if a result carries no data; the
	 * click handlers check for null before reading it.
	 */
	private TeacherBasePersonalInfo.DataBean data;
	/**
	 * Stays "" until onTeaAddress runs, so the address editor gets an empty string if tapped
	 * before the query answers.
	 */
	private String					teaAddress = "";
	
	@Override
	protected void initView() {
		ll_img = findViewById(R.id.ll_img);
		ll_name = findViewById(R.id.ll_name);
		ll_email = findViewById(R.id.ll_email);
		ll_emergency = findViewById(R.id.ll_emergency);
		ll_address = findViewById(R.id.ll_address);
		ll_contract = findViewById(R.id.ll_contract);
		tv_usr_name = findViewById(R.id.tv_usr_name);
		tv_email = findViewById(R.id.tv_email);
		tv_emergency = findViewById(R.id.tv_emergency);
		tv_address = findViewById(R.id.tv_address);
		tv_sex = findViewById(R.id.tv_sex);
		user_icon = findViewById(R.id.user_icon);
		
		ll_email.setOnClickListener(this);
		ll_img.setOnClickListener(this);
		ll_emergency.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		ll_contract.setOnClickListener(this);
	}
	
	@Override
	protected int getChildResource() {
		return R.layout.activity_teacher_personal;
	}
	
	@Override
	protected TeacherPersonalConstruct.TeacherPersonalPre createPresenter() {
		return new TeacherPersonalConstruct.TeacherPersonalPre();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both queries run on every resume, so values saved in the editor screens show up on
		// return; the shown code sets no order between their callbacks.
		mPresenter.queryTeaAddress(SharedPreferencesTool.getString("key_user_userid", ""));
		mPresenter.getTeacherBaseInfo(SharedPreferencesTool.getString("key_user_userid", ""));
	}
	
	@Override
	public void onClick(View v) {
		// clearParams runs before any branch sets the next screen's title, menu text or menu
		// colour.
		clearParams();
		switch (v.getId()) {
			case R.id.ll_img:
				startPick();
				break;
			case R.id.ll_contract://我的合同
				nextActivityTitle = "合同协议";
				nextActiivtyMenuText = "";
				startActivity(new Intent(this, ActivityConstruct.class));
				break;
			case R.id.ll_email://邮箱
				nextActivityTitle = "邮箱";
				nextActiivtyMenuText = "保存";
				nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
				Intent intent = new Intent(this, ActivitySetEmail.class);
				// The email goes under the key "emial"; when data is still null the extra is left
				// out entirely.
				if (data != null) {
					String emial = data.getEmail();
					intent.putExtra("emial", emial);
				}
				startActivity(intent);
				break;
			case R.id.ll_emergency://紧急联系人
				nextActivityTitle = "添加紧急联系人";
				nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
				nextActiivtyMenuText = "提交";
				String name = "";
				String phone = "";
				// A null contact or phone is replaced by "", so ActivityEmergency always receives
				// non-null strings.
				if (data != null && data.getContact() != null) name = data.getContact();
				if (data != null && data.getPhone() != null) phone = data.getPhone();
				startActivity(new Intent(this, ActivityEmergency.class)
						.putExtra("extra_name", name)
						.putExtra("extra_phone", phone)
						.putExtra("extra_pagetype", 2)
				);
				break;
			case R.id.ll_address://地址
				nextActiivtyMenuText = "保存";
				nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
				nextActivityTitle = "我的地址";
				// teaAddress is passed as the current value, which is "" until the address query
				// has answered.
				startActivity(new Intent(this, ActivityEditAddress.class)
						.putExtra("extra_type", 1)
						.putExtra("extra_identity", 102)
						.putExtra("extra_address", teaAddress));
				break;
		}
	}
	
	@Override
	public void onFetTeacherBaseInfo(TeacherBasePersonalInfo t) {
		// The field is overwritten even when getData returns null; the early return then leaves
		// the text views showing whatever they held before.
		data = t.getData();
		if (data == null) return;
		BitmapLoader.getInstance().loadBitmap(this, data.getHeadImg(), user_icon);
		String contact = data.getContact();
		contact = TextUtils.isEmpty(contact) ? "" : contact;
		String phone = data.getPhone();
		phone = TextUtils.isEmpty(phone) ? "" : phone;
		// The emergency line is set only when both parts are non-empty. For example, contact "A"
		// with phone "" leaves tv_emergency unchanged, while "A" and "123" show "A 123".
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(contact)) {
			tv_emergency.setText(contact + " " + phone);
		}
		String email = data.getEmail();
		if (!TextUtils.isEmpty(email)) tv_email.setText(email);
		String userName = data.getUserName();
		if (!TextUtils.isEmpty(userName)) tv_usr_name.setText(userName);
		String sex = data.getMyUserSex();
		if (!TextUtils.isEmpty(sex)) {
			tv_sex.setText(sex);
		}
	}
	
	@Override
	public void onTeacherBaseInfoError(Throwable t) {
	}
	
	@Override
	public void onUpdateUserImgRsult(SimpleResult t) {
		// Reloads the basic info so the new head image from the server is loaded into user_icon.
		mPresenter.getTeacherBaseInfo(SharedPreferencesTool.getString("key_user_userid", ""));
	}
	
	@Override
	public void onUpdateUserImgError(Throwable t) {
	}
	
	@Override
	public void onTeaAddress(TeacherAddress teacherAddress) {
		// The local data shadows the field data; only teaAddress is changed here.
		TeacherAddress.DataBean data = teacherAddress.getData();
		teaAddress = data.getAddress();
	}
	
	@Override
	protected boolean isMulty() {
		return false;
	}
	
	@Override
	protected void onPictureResult(List<String> list) {
	}
	
	@Override
	protected boolean isAutoUpload() {
		return true;
	}
	
	@Override
	protected void onSinglePicUploaded(SinglePictureResult result) {
		String path = result.getData();
		// A result with a null path does not call setUserImage.
		if (path != null) {
			mPresenter.setUserImage(path, SharedPreferencesTool.getString("key_user_userid", ""));
		}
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
