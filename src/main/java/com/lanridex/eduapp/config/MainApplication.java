/*
 * Sets up process-wide services when the app starts. onCreate starts Bugly crash reporting,
 * publishes this instance through static fields, computes screen scale factors, initializes JPush
 * and saves its registration id, and builds one AMap location client. IM setup is not part of
 * onCreate: initIM and then loginIM must be called later, and loginIM reads the user id and
 * signature that must already be in shared preferences. startLocation reuses the single client and
 * stops it after the first callback, so each call delivers one location result.
 */
package com.lanridex.eduapp.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.lanridex.eduapp.utils.ConfigHelper;
import com.lanridex.eduapp.utils.SharedPreferencesTool;

import me.jessyan.autosize.utils.ScreenUtils;

public class MainApplication extends Application {
	public static final String TAG = "MainApplication";

	public float scaleX;//适配的尺和
	public float scaleY;
	/**
	 * mContext and app are assigned in onCreate, so they are null if read before the Application
	 * has been created.
	 */
	public static Context mContext;
	public int screenWidth;
	public int screenHeight;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;

	private static MainApplication app;

	public static MainApplication getApp() {
		return app;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install has to run in attachBaseContext, before onCreate, so that classes in
		// secondary dex files can load on devices without native multidex support.
		MultiDex.install(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID",true);
		mContext = this;
		app = this;
		caclPxScale();//计算屏幕宽高比
		initJpush();
		initLocation();

	}


	/*初始化IMSDK*/
	public void initIM() {
		TUIKit.init(this, Constans.TENCENT_IM_APPID, new ConfigHelper().getConfigs());
	}


	/**
	 * 计算屏幕宽高比
	 */
	private void caclPxScale() {
		// The 1.0f factor forces float division. For example, a 1080x1920 screen with a 63 px
		// status bar gives scaleX = 1080/1080 = 1.0 and scaleY = (1920 - 63)/1794 ≈ 1.035.
		scaleX = 1.0f * getResources().getDisplayMetrics().widthPixels / 1080;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		scaleY = 1.0f * (screenHeight - ScreenUtils.getStatusBarHeight()) / 1794;
	}


	/*初始化位置服务*/
	private void initLocation() {
		// The client is built once here and reused by every startLocation call; its options come
		// from getDefaultOption.
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = getDefaultOption();
		//设置定位参数
		locationClient.setLocationOption(locationOption);
	}

	private AMapLocationClientOption getDefaultOption()
	{
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
		mOption.setGpsFirst(false);//设置是否gps优先
		mOption.setHttpTimeOut(30000);//设置网络请求超时时间
		// The client is set to locate continuously every 1000 ms, but startLocation stops it after
		// the first callback, so the interval matters only if updates arrive before stopLocation
		// takes effect.
		mOption.setInterval(1000);//设置定位间隔
		mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
		mOption.setOnceLocation(false);//设置是否单次定位
		mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议
		mOption.setSensorEnable(false);//设置是否使用传感器
		mOption.setWifiScan(true); //设置是否开启wifi扫描
		mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
		mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
		return mOption;
	}

	/**
	 * Returns silently if initLocation has not run. Each call replaces the client's listener, so
	 * only the most recent caller is notified. The wrapper first passes the result on and then
	 * stops the client.
	 */
	public void startLocation(AMapLocationListener listener) {
		if (locationClient == null) return;
		locationClient.setLocationListener(aMapLocation -> {
			listener.onLocationChanged(aMapLocation);
			stopLocation();
		});
		locationClient.startLocation();
	}

	private void stopLocation() {
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}


	private void initJpush() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		String registrationID = JPushInterface.getRegistrationID(this);
		// The id can be empty right after init; only a non-empty id is saved, so otherwise the
		// previously stored id stays in place.
		Log.e(TAG, "initJpush: "+registrationID);
		if(!TextUtils.isEmpty(registrationID)){
			SharedPreferencesTool.putString(Constans.SharePrefKey.KEY_JPUSH_ID,registrationID);
		}
	}

	/*登录SDK IM*/
	public void loginIM() {
		// When no user id or signature has been stored, empty strings are passed to the login
		// call; the outcome is only logged.
		TUIKit.login(SharedPreferencesTool.getString(Constans.SharePrefKey.KEY_USER_USERID, ""),
				SharedPreferencesTool.getString(Constans.SharePrefKey.KEY_USER_USERSIG, ""), new IUIKitCallBack() {
					@Override
					public void onError(String module, int errCode, String errMsg) {
						Log.e(TAG, "onError: " + errCode + " , " + errMsg);
					}

					@Override
					public void onSuccess(Object data) {
						Log.e(TAG, "onSuccess: " + data);
					}
				});
	}

	/*登出SDK IM*/
	public void logPutIM() {
		// The logout callbacks do nothing, so the caller gets no signal of success or failure.
		TUIKit.logout(new IUIKitCallBack() {
			@Override
			public void onSuccess(Object data) {

			}

			@Override
			public void onError(String module, int errCode, String errMsg) {

			}
		});
	}


}
