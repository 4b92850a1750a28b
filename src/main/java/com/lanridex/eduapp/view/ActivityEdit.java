/*
 * A single text editor used either for the nickname or for a detailed address, chosen by the
 * extra_type extra (TYPE_NICK by default). onCreate configures the field for the mode and
 * pre-fills it from "nick_name" or "ext_content". The menu action rejects empty text. An address
 * goes straight back to the caller as "building_name" with RESULT_OK. A nickname is first sent to
 * the presenter with the stored user id, and onUpdateNickSuccess then returns it as "extra_name"
 * and finishes.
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
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.EditTextConstruct;
import com.lanridex.eduapp.utils.InputFilterFtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;

public class ActivityEdit extends BaseNoDataActivity<EditTextConstruct.EditTextPresenter>implements EditTextConstruct.EditTextView{

	public static final int TYPE_NICK = 1;
	public static final int TYPE_ADDRESS = 2;

	public static  final String EXTRA_TYPE = "extra_type";

	private ImageView iv_cacel;
	private EditText edit_content;
	private int type;
	private TextView tv_tip;
	private String text;
	@Override
	protected void initView() {

		iv_cacel = (ImageView) findViewById(R.id.iv_cacel);
		edit_content = (EditText) findViewById(R.id.edit_content);
		iv_cacel.setOnClickListener(this);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		// The emoji filter applies in both modes; address mode lifts the 10-character cap in initPage.
		edit_content.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter(), new InputFilter.LengthFilter(10)});
	}

	@Override
	protected int getChildResource() {
		return R.layout.activity_edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra(EXTRA_TYPE,TYPE_NICK);
		// initPage runs before the pre-fill, so in nickname mode the text watcher already exists
		// when setText fires and shows the clear icon for a non-empty nickname.
		initPage(type);
		if (type ==TYPE_NICK){
			String nick_name = getIntent().getStringExtra("nick_name");
			edit_content.setText(nick_name);
		}else if (type ==TYPE_ADDRESS){
			String ext_content = getIntent().getStringExtra("ext_content");
			edit_content.setText(ext_content);

		}
	}

	private void initPage(int type){
		switch (type){
			case TYPE_ADDRESS:
				edit_content.setHint("请输入详细地址");
				// Setting a new array removes the length filter from initView, so addresses are
				// limited only by the emoji filter, and the tip text is hidden.
				edit_content.setFilters(new InputFilter[]{InputFilterFtils.getEmojiFilter()});
				tv_tip.setVisibility(View.GONE);
				break;
			case TYPE_NICK:
				setTextLength();
				break;
		}
	}

	private void setTextLength(){
		edit_content.addTextChangedListener(new TextWatcher() {
			int count = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This watcher is attached only in nickname mode, so the clear icon's visibility
				// tracks the text only there: visible when non-empty, gone when empty.
				if (s.length()>0){
					iv_cacel.setVisibility(View.VISIBLE);
				}else {
					iv_cacel.setVisibility(View.GONE);
				}
				if (s.length() >14){
					edit_content.setText(s.subSequence(0,14));
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected EditTextConstruct.EditTextPresenter createPresenter() {
		return new EditTextConstruct.EditTextPresenter();
	}

	@Override
	public void onClick(View v) {
		int id=   v.getId();
		switch (id){
			case R.id.iv_cacel:
				edit_content.setText("");
				break;
		}
	}

	@Override
	protected void onMenuClick(View v) {
		super.onMenuClick(v);
		// The field text is read when the menu is clicked, so what is validated and sent is
		// exactly what is shown at that moment.
		text = edit_content.getText().toString();
		switch (type){
			case TYPE_ADDRESS:
				if (TextUtils.isEmpty(text)){
					showMessage("请输入详细地址");
					return;
				}
				Intent intent = new Intent(this,ActivityEditAddress.class);
				intent.putExtra("building_name",text);
				setResult(RESULT_OK,intent);
				finish();
				break;
			case TYPE_NICK:
				if (TextUtils.isEmpty(text)){
					showMessage("昵称不能为空，请重新填写");
					return;
				}
				// The user id falls back to an empty string when none is saved; the screen stays
				// open until the success callback finishes it.
				mPresenter.updateUserNick(SharedPreferencesTool.getString("key_user_userid",""),edit_content.getText().toString());
				break;
		}
	}

	@Override
	public void onUpdateNickSuccess(SimpleResult result) {
		// The text is read again from the field, so the returned nickname is whatever the field
		// holds when the server replies.
		text = edit_content.getText().toString();
		switch (type){
			case TYPE_NICK:
				Intent intent = new Intent(this,ActivityPersonal.class);
				intent.putExtra("extra_name",text);
				setResult(RESULT_OK,intent);
				break;
		}

		// Any mode reaching this callback finishes the screen, but only nickname mode sets a
		// result first.
		finish();
	}

	@Override
	public void onUpdateNickError(Throwable throwable) {

	}
}
