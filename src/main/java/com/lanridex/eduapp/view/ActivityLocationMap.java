/*
 * Lets the user pick a point of interest near a location on an AMap 2D map, either from a list of
 * nearby POIs or by typing and choosing an input tip. Once location permissions are granted, the
 * start point comes either from device location or, in geo mode with an address and city supplied,
 * from the presenter's geocoding. That point recenters the camera and starts a 3000 m around
 * search whose results fill the shared list. Typing hides the map and switches the list to tips,
 * and picking a tip or cancelling returns to map mode. Confirming returns the selected POI as the
 * activity result.
 */
package com.lanridex.eduapp.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;
import com.lanridex.eduapp.adapter.LocationAroundAdapter;
import com.lanridex.eduapp.adapter.LocationTipAdapter;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.construct.LocationMapConstruct;
import com.lanridex.eduapp.utils.InputPanelUtils;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.MyMapView;

import java.util.ArrayList;
import java.util.List;

public class ActivityLocationMap extends BaseNoDataActivity<LocationMapConstruct.LocationMapPresenter>
		implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener, LocationMapConstruct.LocationMapView {

	private static final String TAG = "ActivityLocationMap";

	/**
	 * 标识位
	 */
	private int type = TYPE_AROUND;

	/**
	 * 周边搜索
	 */
	private static final int TYPE_AROUND = 1;

	/**
	 * 输入提示
	 */
	private static final int TYPE_TIP = 2;

	/**
	 * 权限请求码
	 */
	private static final int REQUEST_CODE_LOCATION = 101;

	private MyMapView mapView;

	private RecyclerView recycler;

	private TextView tv_cancel;

	private TextView tv_sure;

	private EditText et_address;

	private FrameLayout rl_map;

	/**
	 * Set only in afterPermissionAccept; startLocate does nothing while it is false, so no
	 * location request is made before permission is granted.
	 */
	private boolean isGrant;

	/**
	 * Current center point shared by every search. Location results, geocoding, camera-finish and
	 * item clicks write it, and startArroundSearch reads it, sending no search while it is null.
	 */
	private LatLonPoint lp;


	/**
	 * Latest around-search query; onPoiSearched ignores any result whose query does not equal this
	 * one, so answers to older searches are dropped.
	 */
	private PoiSearch.Query query;

	/**
	 * Set only from a successful device location. It limits input tips and scopes around searches;
	 * in the geocoding path it stays unset, and around searches then pass an empty city.
	 */
	private String currentCity;

	private PoiResult poiResult;

	private LocationAroundAdapter aroundAdapter;

	private LocationTipAdapter tipAdapter;

	private ArrayList<PoiItem> poiItems;

	public static final String EXTRA_CITY = "extra_city";

	public static final String EXTRA_ADDRESS = "extra_address";

	/**
	 * Callers pass one of these under EXTRA_TYPE_FROM; with TYPE_FROM_GEO and both address and
	 * city extras present, the start point is geocoded instead of located.
	 */
	public static final int TYPE_FROM_NORMAL = 0x6f;

	public static final int TYPE_FROM_GEO = 0x70;

	public static final String EXTRA_TYPE_FROM = "extra_type_from";

	/**
	 * Read from EXTRA_CITY and EXTRA_ADDRESS in onCreate and used only for geocoding in geo mode.
	 */
	private String city;

	private String address;

	private int oldDiff;

	/**
	 * 默认来自普通
	 */
	private int typeFrom = TYPE_FROM_NORMAL;

	/**
	 * 记录地图移动是否由列表点击引起，是则跳过下一次周边搜索
	 */
	private boolean isRefreshAdapter;

	/**
	 * 当前定位是否成功
	 */
	private boolean isLocateSuccess;

	/**
	 *输入提示监听
	 */
	private TextWatcher textChangeListener;

	@Override
	protected void initClass() {
		super.initClass();
		// Each text change sends a new asynchronous tip request limited to currentCity, answered
		// in onGetInputtips. Any non-empty text hides the map, but clearing the text does not
		// bring it back; only showMapView does.
		textChangeListener = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0){
					hideMapView();
				}
				String newText = s.toString().trim();
				InputtipsQuery inputquery = new InputtipsQuery(newText, currentCity);
				inputquery.setCityLimit(true);
				Inputtips inputTips = new Inputtips(ActivityLocationMap.this, inputquery);
				inputTips.setInputtipsListener(ActivityLocationMap.this);
				inputTips.requestInputtipsAsyn();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
	}

	/**
	 * @return xml布局ID
	 */
	@Override
	protected int getChildResource() {
		return R.layout.activity_location;
	}

	@Override
	protected LocationMapConstruct.LocationMapPresenter createPresenter() {
		return new LocationMapConstruct.LocationMapPresenter();
	}

	@Override
	protected void initView() {

		findViewById(R.id.view_search).setVisibility(View.VISIBLE);

		recycler = findViewById(R.id.recycler);

		mapView = findViewById(R.id.mapView);

		tv_cancel = findViewById(R.id.tv_cancel);

		tv_sure = findViewById(R.id.tv_sure);

		et_address = findViewById(R.id.et_address);

		// Relies on textChangeListener having been built in initClass; a null listener here would
		// leave typing without tips.
		et_address.addTextChangedListener(textChangeListener);

		tv_cancel.setOnClickListener(this);
		tv_sure.setOnClickListener(this);

		rl_map = findViewById(R.id.rl_map);

		setMapTouchListener();

	}


	/**
	 * Without a map nothing is hooked. Otherwise each time the camera stops, its target becomes lp
	 * and an around search runs. When isRefreshAdapter marks the move as caused by an around-list
	 * click, the flag is consumed instead and the current list and selection stay.
	 */
	private void setMapTouchListener() {
		AMap aMap = mapView.getMap();
		if (aMap == null) {
			return;
		}
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {

			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				LatLng target = cameraPosition.target;
				lp = new LatLonPoint(target.latitude, target.longitude);
				if (!isRefreshAdapter) {
					startArroundSearch();
				} else {
					isRefreshAdapter = false;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_cancel:
				showMapView();
				break;
			case R.id.tv_sure:
				setResultFinish();
				break;
		}
	}

	/**
	 * 设置结果并关闭
	 */
	private void setResultFinish() {
		// With items in the around list, the selected POI is returned under extra "item" with
		// RESULT_OK, or the first one if the selected position is negative. With no around adapter
		// or an empty list, the screen closes without setting a result.
		if (aroundAdapter != null && aroundAdapter.getItemCount() > 0) {
			int selectedPos = aroundAdapter.getSelectedPos();
			if (selectedPos < 0) {
				selectedPos = 0;
			}
			PoiItem item = aroundAdapter.getItem(selectedPos);
			Intent data = new Intent(this, ActivityEditAddress.class);
			data.putExtra("item", item);
			setResult(RESULT_OK, data);
		}
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map view needs onCreate with the saved state; its other lifecycle calls are
		// forwarded from onResume, onPause, onSaveInstanceState and onDestroy.
		mapView.onCreate(savedInstanceState);
		Intent intent = getIntent();
		typeFrom = intent.getIntExtra(EXTRA_TYPE_FROM, TYPE_FROM_NORMAL);
		city = intent.getStringExtra(EXTRA_CITY);
		address = intent.getStringExtra(EXTRA_ADDRESS);
		requestPermission(new String[]{
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_LOCATION);

	}

	/**
	 * 开始定位
	 */
	private void startLocate() {
		if (isGrant) {
			MainApplication.getApp().startLocation(aMapLocation -> parseLocationResult(aMapLocation));
		}
	}

	@Override
	protected void afterPermissionDeial(int requestCode) {
		super.afterPermissionDeial(requestCode);
		showMessage("您拒绝了定位权限，无法获取位置");
	}

	@Override
	protected void afterPermissionAccept(int requestCode) {
		super.afterPermissionAccept(requestCode);
		isGrant = true;
		// Geo mode asks the presenter to geocode the address in its city, answered by onGeoRsult
		// or onGeoError. If either extra is empty, or in normal mode, the device location is used.
		if (typeFrom == TYPE_FROM_GEO) {
			if (TextUtils.isEmpty(address) || TextUtils.isEmpty(city)) {
				startLocate();
			} else {
				mPresenter.getLatlon(address, city);
			}
		} else {
			startLocate();
		}
	}

	/**
	 * Error code 0 means success: the point recenters the camera, its city becomes currentCity and
	 * an around search starts. On failure a GPS hint is shown only for a non-zero status, and the
	 * details are logged.
	 */
	private void parseLocationResult(AMapLocation aMapLocation) {
		int errorCode = aMapLocation.getErrorCode();
		if (errorCode == 0) {
			lp = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
			moveCamaeraToLocation(lp);
			currentCity = aMapLocation.getCity();
			startArroundSearch();
		} else {
			int gpsStatus = aMapLocation.getLocationQualityReport().getGPSStatus();
			if (gpsStatus != 0) {
				showMessage(getGPSStatusString(gpsStatus));
			}
			printMessage(aMapLocation);
		}
	}

	/**
	 * Searches POIs of any keyword and type, taking the first page of at most 10 items. The query
	 * field is replaced even when lp is null and no search is sent.
	 */
	private void startArroundSearch() {
		int currentPage = 0;
		query = new PoiSearch.Query("", "", TextUtils.isEmpty(currentCity) ? "" : currentCity);
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);//设置查询页码
		if (lp != null) {
			PoiSearch poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			// Radius in meters around lp; true asks for results sorted by distance.
			PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(lp, 3000, true);
			poiSearch.setBound(searchBound);//设置搜索区域
			poiSearch.searchPOIAsyn();//异步搜索
		}
	}

	private void printMessage(AMapLocation location) {
		StringBuffer sb = new StringBuffer();
		sb.append("定位失败" + "\n");
		sb.append("错误码:" + location.getErrorCode() + "\n");
		sb.append("错误信息:" + location.getErrorInfo() + "\n");
		sb.append("错误描述:" + location.getLocationDetail() + "\n");
		sb.append("***定位质量报告***").append("\n");
		sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
		sb.append("* GPS状态：").append(getGPSStatusString(location.getLocationQualityReport().getGPSStatus())).append("\n");
		sb.append("****************").append("\n");
		Log.e("ActivityLocationMap", "printMessage: " + sb.toString());
	}

	/**
	 * 获取GPS状态的字符串
	 * @param statusCode GPS状态码
	 */
	private String getGPSStatusString(int statusCode) {
		// Maps the quality report's GPS codes 0 to 4 to messages; any other code yields an empty
		// string, so a toast would be blank.
		String str = "";
		switch (statusCode) {
			case 0:
				str = "GPS状态正常";
				break;
			case 1:
				str = "手机中没有GPS Provider，无法进行GPS定位";
				break;
			case 2:
				str = "GPS关闭，建议开启GPS，提高定位质量";
				break;
			case 3:
				str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
				break;
			case 4:
				str = "没有GPS定位权限，建议开启gps定位权限";
				break;
		}
		return str;
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// 1000 is the search service's success code. A result is used only if it answers the
		// latest query and holds at least one POI; otherwise the list keeps its old items.
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					if (poiItems != null && poiItems.size() > 0) {
						onArroundResult(poiItems);
					}
				}
			}
		}
	}

	/**
	 * 周边搜索结果回调
	 */
	private void onArroundResult(List<PoiItem> poiItems) {
		// The list update goes through handler instead of running directly in the search callback.
		handler.post(new Runnable() {
			@Override
			public void run() {
				refreshRecyclerItem(poiItems, null);
			}
		});
	}

	/**
	 * Both modes share one RecyclerView, and type picks the branch: the around branch uses list
	 * and ignores tips, the tip branch the reverse. Each adapter is created once with its click
	 * handler and layout manager. Later calls reattach it if the other adapter is showing, and
	 * refresh only with a non-empty list.
	 */
	private void refreshRecyclerItem(List<PoiItem> list, List<Tip> tips) {
		if (type == TYPE_AROUND) {
			if (aroundAdapter == null) {
				aroundAdapter = new LocationAroundAdapter(this, list, new BaseAdapter.EventListener() {
					@Override
					public void onClick(View view) {
						// Clicking the already selected row does nothing. Otherwise the flag is
						// set before the camera moves, so the camera-finish that follows keeps
						// this list instead of searching around the clicked POI.
						int pos = (int) view.getTag(R.id.item_pos);
						if(pos == aroundAdapter.getSelectedPos()){
							return;
						}
						PoiItem item = aroundAdapter.getItem(pos);
						lp = item.getLatLonPoint();
						isRefreshAdapter = true;
						moveCamaeraToLocation(lp);
						aroundAdapter.setSelePos(pos);
					}
				});
				recycler.setAdapter(aroundAdapter);
				recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			} else {
				if (!(recycler.getAdapter() instanceof LocationAroundAdapter)) {
					recycler.setAdapter(aroundAdapter);
				}
				if (list != null&&list.size()>0) {
					aroundAdapter.refresh(list);
				}
				// The list's original height is captured once, on an around refresh or before
				// hideMapView first sets MATCH_PARENT, so showMapView can restore it; while it is
				// still 0, showMapView leaves the height alone.
				if (recyclerOriginHeight == 0) {
					ViewGroup.LayoutParams params = recycler.getLayoutParams();
					if (params != null) {
						recyclerOriginHeight = params.height;
					}
				}
			}
		} else {
			if (tipAdapter == null) {
				tipAdapter = new LocationTipAdapter(this, tips, new BaseAdapter.EventListener() {
					@Override
					public void onClick(View view) {
						// A tip moves the camera to its point and returns to map mode. Since
						// isRefreshAdapter stays false, a camera move here leads to a fresh around
						// search at the tip.
						int pos = (int) view.getTag(R.id.item_pos);
						Tip item = tipAdapter.getItem(pos);
						tipAdapter.setSelePos(pos);
						lp = item.getPoint();
						moveCamaeraToLocation(lp);
						showMapView();
					}
				});
				recycler.setAdapter(tipAdapter);
				recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			} else {
				if (!(recycler.getAdapter() instanceof LocationTipAdapter)) {
					recycler.setAdapter(tipAdapter);
				}
				if (tips != null && tips.size() > 0) {
					tipAdapter.refresh(tips);
				}
			}
		}

	}

	/**
	 * Holds a layout height, which may be a pixel size or a negative constant such as
	 * WRAP_CONTENT; 0 means nothing captured.
	 */
	private int recyclerOriginHeight;

	/**
	 * No single-POI search is started here, so this callback has nothing to handle.
	 */
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {

	}

	/**
	 * 隐藏地图视图
	 */
	private void hideMapView() {
		// Enters tip mode: shows cancel, hides the map and confirm, and stretches the list to
		// MATCH_PARENT. It first saves the original height unless that is already saved or the
		// height is already MATCH_PARENT.
		if (tv_cancel.getVisibility() == View.GONE) {
			tv_cancel.setVisibility(View.VISIBLE);
		}
		if (rl_map.getVisibility() == View.VISIBLE) {
			rl_map.setVisibility(View.GONE);
		}
		type = TYPE_TIP;
		ViewGroup.LayoutParams params = recycler.getLayoutParams();
		if (params != null) {
			if (recyclerOriginHeight == 0 && params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
				recyclerOriginHeight = params.height;
			}
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		tv_sure.setVisibility(View.GONE);
	}

	/**
	 * 显示地图视图
	 */
	private void showMapView(){
		// Restores the list height only when one was captured. Setting type before clearing
		// et_address means the watcher's empty-text tip request is answered in around mode, where
		// the null list is skipped.
		if (recyclerOriginHeight != 0) {
			ViewGroup.LayoutParams params = recycler.getLayoutParams();
			if (params != null) {
				params.height = recyclerOriginHeight;
			}
		}
		if (tv_cancel.getVisibility() == View.VISIBLE) {
			tv_cancel.setVisibility(View.GONE);
		}
		if (rl_map.getVisibility() == View.GONE) {
			rl_map.setVisibility(View.VISIBLE);
		}
		InputPanelUtils.getInstance().hideInput(et_address.getWindowToken(),this);
		type = TYPE_AROUND;
		et_address.setText("");
		tv_sure.setVisibility(View.VISIBLE);
	}

	/**
	 * 将地图中心点移动到当前位置
	 */
	private void moveCamaeraToLocation(LatLonPoint lp) {
		// Nothing moves for a null point or when mapView.isFromUser() is true. Otherwise the
		// camera jumps without animation to zoom 15, tilt 0 and bearing 30 around the point.
		if(lp == null || mapView.isFromUser()){
			return;
		}
		double latitude = lp.getLatitude();
		double longitude = lp.getLongitude();
		CameraPosition position = new CameraPosition(new LatLng(latitude, longitude), 15, 0, 30);
		CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
		mapView.getMap().moveCamera(update);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onGetInputtips(List<Tip> list, int i) {
		// A null or empty tip list is dropped, so the previous tips stay shown; the null around
		// list makes refreshRecyclerItem use only tips.
		if (list != null && list.size() > 0) {
			refreshRecyclerItem(null, list);
		}
	}

	@Override
	public void onGeoRsult(LatLonPoint latLonPoint) {
		Log.e(TAG, "onGeoRsult: "+Thread.currentThread());
		// Geocoding succeeded: the point recenters the map and starts an around search, while
		// currentCity stays as it was.
		lp = latLonPoint;
		moveCamaeraToLocation(lp);
		startArroundSearch();
	}

	@Override
	public void onGeoError(Throwable throwable) {
		// Falls back to device location when geocoding fails.
		startLocate();
	}
}
