/*
 * Lets the user collect certificate pictures in a three-column grid and submit them. Picked paths
 * come back to onPictureResult, which refreshes the adapter. Tapping the save view drops the ""
 * entry from pathList and uploads the rest with uploadMultyImg. onMultyPicUploaded then sends ids
 * to updateCert, and onUpdateCertResult closes the screen. adapter, pathList and ids are not
 * declared here, so they are inherited.
 */
package com.lanridex.eduapp.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.SelectPictureAdapter;
import com.lanridex.eduapp.bean.netresult.MultyPictureResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.bean.netresult.SinglePictureResult;
import com.lanridex.eduapp.construct.UpdateCertConstruct;
import com.lanridex.eduapp.utils.SharedPreferencesTool;

import java.util.List;

/**
 * @Desc 认证信息
 */
public class ActivityUpdateCert extends BSelectPictureActivity<UpdateCertConstruct.UpdateCertPresenter> implements UpdateCertConstruct.UpdateCertView {
	private RecyclerView recyclerView;
	private TextView tvSave;
	
	@Override
	protected void initView() {
		recyclerView = findViewById(R.id.recycler);
		tvSave = findViewById(R.id.tv_save);
		// Each cell carries its position in the R.id.item_pos tag. A tap on the clear button
		// removes that position; any other tap starts the picker only when the tapped cell's view
		// type is 1.
		adapter = new SelectPictureAdapter(this, null, new BaseAdapter.EventListener() {
			@Override
			public void onClick(View view) {
				super.onClick(view);
				if (view.getId() == R.id.iv_clear) {
					int pos = (int) view.getTag(R.id.item_pos);
					ActivityUpdateCert.this.adapter.remove(pos);
				} else {
					int pos = (int) view.getTag(R.id.item_pos);
					// view type 1 is the "add picture" cell
					if (ActivityUpdateCert.this.adapter.getItemViewType(pos) == 1) {
						startPick();
					}
				}
			}
		}, 9);
		
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		tvSave.setOnClickListener(this);
	}
	
	@Override
	protected int getChildResource() {
		return R.layout.activity_select_picture;
	}
	
	@Override
	protected UpdateCertConstruct.UpdateCertPresenter createPresenter() {
		return new UpdateCertConstruct.UpdateCertPresenter();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_save) {
			// remove with an object removes just the first "" entry, so only the non-empty paths
			// are left for the upload.
			if (pathList.contains("")) {
				pathList.remove("");
			}
			uploadMultyImg(pathList);
		}
	}
	
	@Override
	protected boolean isMulty() {
		return true;
	}
	
	@Override
	protected void onPictureResult(List<String> list) {
		if (adapter != null) {
			adapter.refresh(list);
		}
	}
	
	@Override
	protected void onSinglePicUploaded(SinglePictureResult result) {
	
	}
	
	/**
	 * If ids is null nothing is sent to updateCert, and the screen stays open.
	 */
	@Override
	protected void onMultyPicUploaded(MultyPictureResult result) {
		//保存资质,保存成功返回
		if (ids != null) mPresenter.updateCert(ids, SharedPreferencesTool.getString("key_user_userid", ""));
	}
	
	@Override
	protected void onSinglePicError(Throwable result) {
	}
	
	@Override
	protected void onMultyPicError(Throwable result) {
	
	}
	
	@Override
	public void onUpdateCertResult(SimpleResult result) {
		// The screen closes only after the certificate update succeeds; an error leaves it open.
		finish();
	}
	
	@Override
	public void onUpdateCertError(Throwable result) {
	
	}
}
