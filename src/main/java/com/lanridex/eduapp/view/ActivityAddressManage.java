/*
 * Lists the user's saved addresses with a swipe-to-delete menu on each row, and lets the user edit
 * an address or pick one to return to the caller. onResume asks the presenter for every address of
 * the user id kept in shared preferences. onQueryAllAddress switches between the list and the
 * empty view, builds the swipe menu, click handlers and adapter on the first non-empty result, and
 * only refreshes the adapter after that. The EXTRA_FROM_TYPE extra read in onCreate picks what a
 * row tap does: open the edit screen, or hand the chosen address back and finish. A swipe delete
 * records its row in deletePosi, and onDeleteAddress removes that row once the server answers.
 */
package com.lanridex.eduapp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.AddressManagerAdapter;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.bean.netresult.AddressDetail;
import com.lanridex.eduapp.bean.netresult.AddressResult;
import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.AddressManageConstruct;
import com.lanridex.eduapp.utils.DisplayUtil;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.base.BaseWithDataActivity;

import java.util.List;

/**
 * 地址管理页面
 *
 */
public class ActivityAddressManage extends BaseWithDataActivity<AddressManageConstruct.AddressManagePresenter>
		implements AddressManageConstruct.AddressManageView {

	/**
	 * 页面类型
	 */
	public static final String	EXTRA_FROM_TYPE			= "extra_from_type";
	/**
	 * 来源于个人中心 -- 地址管理
	 */
	public static final int		TYPE_FROM_PERSONAL	= 2;
	/**
	 * 来源于发布订单页面
	 */
	public static final int		TYPE_FROM_PUBORDER	= 1;
	private SwipeMenuRecyclerView	recyclerView;
	private View					recycler_empty;
	private ImageView				iv_empty;

	private TextView			emty_text;
	private AddressManagerAdapter	adapter;
	/**
	 * Row whose delete is waiting for the server; -1 means none. It is written both when a row's
	 * swipe menu is built and when its delete item is tapped, and onDeleteAddress reads it.
	 */
	private int						deletePosi	= -1;
	/**
	 * Stays TYPE_FROM_PERSONAL when the caller passes no extra; any other value, such as
	 * TYPE_FROM_PUBORDER (1), puts rows into pick mode.
	 */
	private int typeFrom = TYPE_FROM_PERSONAL;

	@Override
	protected void initView(){
		recyclerView = findViewById(R.id.recycler);
		recycler_empty = findViewById(R.id.recycler_empty);
		// The empty-state image and text are looked up inside recycler_empty, not in the activity
		// root.
		iv_empty = recycler_empty.findViewById(R.id.iv_empty);
		emty_text = recycler_empty.findViewById(R.id.emty_text);
		emty_text.setText("您还没有添加地址");
		iv_empty.setImageResource(R.mipmap.icon_empty_address);
	}

	@Override
	protected int getChildResource(){
		return R.layout.activity_address_manage;
	}

	@Override
	protected AddressManageConstruct.AddressManagePresenter createPresenter(){
		return new AddressManageConstruct.AddressManagePresenter();

	}

	@Override protected void reloadDataOnError(){
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		typeFrom = getIntent().getIntExtra(EXTRA_FROM_TYPE,TYPE_FROM_PERSONAL);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Querying here rather than in onCreate reloads the list each time the screen comes back
		// to the front, for example after ActivityEditAddress closes. The user id falls back to an
		// empty string when the key is absent.
		mPresenter.queryAllAddress(SharedPreferencesTool.getString("key_user_userid",""));
	}

	@Override
	public void onClick(View v){

	}

	@Override protected void onMenuClick(View v){
		super.onMenuClick(v);
		toAddAddress();
	}

	/**
	 * Sets the next-activity title, menu text and menu color, then opens ActivityEditAddress with
	 * no extras; the edit path tells itself apart by sending extra_type 2.
	 */
	private void toAddAddress(){
		clearParams();
		nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
		nextActiivtyMenuText = "保存";
		nextActivityTitle = "新增地址";
		startActivity(new Intent(this, ActivityEditAddress.class));
	}

	@Override
	public void onQueryAllAddress(AddressResult result){
		List<AddressResult.DataBean> data = result.getData();
		// This runs before the empty check, so a null or empty list still hides the list and shows
		// the empty view.
		refreshPage(data);
		if(data == null || data.size() == 0){
			return;
		}
		// Setup happens once and is kept for later queries. If the first result is empty, setup
		// waits for the first non-empty one.
		if(adapter == null){
			recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
				// Each row gets one right-side delete item that fills the row height and is 70 dp
				// wide, converted to pixels.
				int width = DisplayUtil.dip2px(this,70);
				int height = ViewGroup.LayoutParams.MATCH_PARENT;

				SwipeMenuItem edit = new SwipeMenuItem(this).setBackground(R.color.color_F55555)
						.setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(height);

				rightMenu.addMenuItem(edit);// 添加菜单到右侧。
				deletePosi = position;
			});

			recyclerView.setSwipeMenuItemClickListener((menuBridge, position) -> {
				// The row stays in the list until onDeleteAddress confirms; only the address id,
				// as a string, goes to the presenter.
				AddressResult.DataBean item = adapter.getItem(position);
				deletePosi = position;
				mPresenter.deleteAddress(item.getAddressId() +"");

				recyclerView.smoothCloseMenu();
			});
			if(typeFrom == TYPE_FROM_PERSONAL){
				adapter = new AddressManagerAdapter(this,2,result.getData(), new BaseAdapter.EventListener(){
					@Override public void onClick(View view){
						super.onClick(view);
						toEditAddress(view);
					}
				});
			}else{
				adapter = new AddressManagerAdapter(this,1,result.getData(), new BaseAdapter.EventListener(){
					@Override public void onClick(View view){
						super.onClick(view);
						// The adapter stores each row's position in the view tag item_pos; the
						// selection is saved before toSetAddressResult reads it back.
						int pos = (int)view.getTag(R.id.item_pos);
						adapter.setSelectedPosition(pos);
						toSetAddressResult();
					}
				});
			}
			recyclerView.setAdapter(adapter);

			recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));

		} else if(result != null && result.getData() != null && result.getData().size() > 0){
			adapter.refresh(result.getData());
		}
	}

	private void toSetAddressResult(){
		int selectedPosition = adapter.getSelectedPosition();
		AddressResult.DataBean data = adapter.getItem(selectedPosition);
		String address = data.getAddress();
		int areaCode = data.getAddressId();
		// setResult hands this intent's extras to the activity that started this one for a result.
		// "address" is the area name joined to the extension name, and "areaCode" carries the
		// address id.
		Intent data1 = new Intent(this, ActivityHomePage.class);
		data1.putExtra("address",data.getAreaName()+data.getExtName());
		data1.putExtra("areaCode",areaCode);
		setResult(Activity.RESULT_OK,data1);
		finish();
	}

	private void toEditAddress(View view){
		clearParams();
		nextActiivtyMenuText = "保存";
		nextActiivtyMenuColor = getResources().getColor(R.color.color_0383FB);
		nextActivityTitle = "编辑地址";
		int pos = (int)view.getTag(R.id.item_pos);
		AddressResult.DataBean item = adapter.getItem(pos);
		// Every code field is sent as a string. The default flag becomes a boolean that is true
		// only when isDefault equals "1".
		startActivity(new Intent(this, ActivityEditAddress.class)
				.putExtra("extra_type",2)
				.putExtra("extra_extname",item.getExtName())
				.putExtra("extra_address",item.getAddress())
				.putExtra("extra_cityname",item.getCityName())
				.putExtra("extra_address_id",item.getAddressId()+"")
				.putExtra("extra_areacode",item.getAreaCode()+"")
				.putExtra("extra_provincecode",item.getProvinceCode()+"")
				.putExtra("extra_citycode",item.getCityCode()+"")
				.putExtra("extra_isdefaul_address","1".equals(item.getIsDefault()))
		);
	}

	private void refreshPage(List<AddressResult.DataBean> data){
		if(data == null || data.size() == 0){
			recyclerView.setVisibility(View.GONE);
			recycler_empty.setVisibility(View.VISIBLE);
		}else{
			recyclerView.setVisibility(View.VISIBLE);
			recycler_empty.setVisibility(View.GONE);
		}
	}

	@Override
	public void onQueryAllAddressError(Throwable result){
	}

	@Override
	public void onQueryAddressDetail(AddressDetail result){
	}

	@Override
	public void onQueryAddressDetailError(Throwable result){
	}

	@Override
	public void onDeleteAddress(SimpleResult result){
		// Nothing happens if no adapter was ever built. Removing the last row calls
		// refreshPage(null) to show the empty view.
		if(adapter != null){
			if(deletePosi != -1){
				adapter.remove(deletePosi);
			}
			if(adapter.getItemCount() == 0){
				refreshPage(null);
			}
		}
	}

	@Override
	public void onDeleteAddressError(Throwable result){
	}

	@Override
	public void onSetDefaultAddress(SimpleResult result){
	}

	@Override
	public void onSetDefaultError(Throwable result){
	}

	@Override
	public void onAddedOrEditResult(SimpleResult result){
	}

	@Override
	public void onAddedOrEditResultError(Throwable result){
		// After a failed add or edit, the whole list is fetched again.
		mPresenter.queryAllAddress(SharedPreferencesTool.getString("key_user_userid",""));
	}

}
