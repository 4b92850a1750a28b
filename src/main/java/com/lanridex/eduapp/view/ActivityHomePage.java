/*
 * Runs the app's main tabbed screen: a four-page ViewPager whose first page depends on the stored
 * user type, with a bottom bar of icon and label tabs and a status bar style chosen per page. On
 * creation it reads the user type, starts and logs in IM through the application, requests
 * location, storage and phone-state permissions, reports device details through the presenter,
 * prompts for notification and usage-access settings, checks the app version and handles a
 * launching notification intent. When location is granted, page 0 is told it may locate, either at
 * once or after the user returns from the GPS settings, using a flag consumed in onResume. Page
 * indexes 0 to 3 set in initPager are the shared contract for tab clicks, tab highlighting, status
 * bar styling and notification routing.
 */
package com.lanridex.eduapp.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.MineFragmentAdapter;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.construct.HomePagePresenter;
import com.lanridex.eduapp.thirdpush.OPPOPushImpl;
import com.lanridex.eduapp.thirdpush.ThirdPushTokenMgr;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.utils.BrandUtil;
import com.lanridex.eduapp.utils.LocationUtils;
import com.lanridex.eduapp.utils.MessageSettingUtils;
import com.lanridex.eduapp.utils.SharedPreferencesTool;
import com.lanridex.eduapp.view.checkversion.BaseCheckVersionActivity;
import com.lanridex.eduapp.widget.dialog.DoubleChooseDilaog;
import com.lanridex.eduapp.widget.dialog.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 0 differs by user type, so every cast of page 0 must use the same "1" test on the stored
 * type as initPager.
 */
public class ActivityHomePage extends BaseCheckVersionActivity<HomePagePresenter> {

    private static final String TAG = ActivityHomePage.class.getSimpleName();

    private LinearLayout ll_home;
    private LinearLayout ll_dating;
    private LinearLayout ll_mine;
    private LinearLayout ll_bottom;
    private LinearLayout ll_message;
    private View spaceing_bottomview;
    private ViewPager view_pager;
    private ImageView tbhome;
    private ImageView tbdating;
    private ImageView tbmine;
    private ImageView tbmessage;
    private TextView tvhome;
    private TextView tvdating;
    private TextView tvmine;
    private TextView tvmessage;

    private View maint_root;
    private MineFragmentAdapter mAdapter;
    private LocationUtils locationUtils;

    private static final int REQUESTCODE_LOCATION = 101;
    private static final int REQUST_CODE_AUDIO = 102;
    /**
     * Stored user type, defaulting to "1"; "1" picks the HomeFragment and ActivityOrder paths and
     * any other value picks the teacher ones, while the status bar code tests for "2".
     */
    private String identity;
    /**
     * Set only when the user was sent to enable GPS, so that the next onResume checks the location
     * setting once and then clears it.
     */
    private boolean resumeCheCkLocation;
    private boolean hasToNotifyOrder;
    /**
     * Intent extra keys read by checkFromNotify; a from_type of TYPE_NOTIFY routes to the order
     * screens with the order type and id extras.
     */
    public static final String FROM_TYPE="from_type";
    public static final String NOTIFY_ORDER_TYPE="notify_order_type";
    public static final String NOTIFY_ORDERID="notify_orderid";
    public static final int TYPE_NOTIFY =1;
    /**
     * Held in a field because both onCreate and onNewIntent feed checkFromNotify; it is reset to 0
     * once a notification has been handled.
     */
    private int fromType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initPager and setStatusBar, both of which branch on this value.
        identity = SharedPreferencesTool.getString("key_user_usertype", "1");
        locationUtils = new LocationUtils();
        MainApplication.getApp().initIM();
        // initPager calls setAdapter on view_pager, which only initView assigns, so initView must
        // have run before this line.
        initPager();


        requetLocationPermission();

        // Styles the status bar for page 0, the page shown first, because onPageSelected does not
        // fire for the initial page.
        setStatusBar(0);
        setNavigationBar();

        MainApplication.getApp().loginIM();
        reportPhone();
        checkMessagePermission();
        checkVersion();
        checkUsagePermission();
       checkFromNotify(getIntent());
    }

    /**
     * Shows a two-button dialog only when the usage-state check fails; the right button opens the
     * system usage-access settings and the left button has no listener.
     */
    private void checkUsagePermission() {
        boolean b = AppUtils.checkUsageState(MainApplication.getApp());
        if (!b) {
            new DoubleChooseDilaog(this, 0, "温馨提示",
                    "为了带给您更好的体验，请授予家教王访问手机状态的权限",
                    "残忍拒绝", "前往开启", new DoubleChooseDilaog.OnRightClickListener() {
                @Override
                public void onRightClick() {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivity(intent);
                }
            }, null).showDialog();
        }
    }

    /**
     * Prompts only when notifications are disabled; confirming opens the notification settings and
     * cancelling does nothing.
     */
    private void checkMessagePermission() {
        if (!MessageSettingUtils.isNotificationEnabled(MainApplication.getApp())) {
            new PermissionDialog(this, "开启权限及通知", 1,
                    "不在错过你特别关心的重要通知，\n随时随地接收消息", R.mipmap.icon_message_dialog,
                    new PermissionDialog.PermissionListener() {
                        @Override
                        public void onPermissionClick() {
                            MessageSettingUtils.toSetNotification(ActivityHomePage.this);
                        }

                        @Override
                        public void onPermissionCancel() {

                        }
                    }).showDialog();
        }
    }

    /**
     * Sends the app version name, a device description and the stored user id, an empty string if
     * none is stored, to the presenter.
     */
    private void reportPhone() {
        StringBuffer buffer = new StringBuffer();
        // The description joins the system version, brand and model with commas and no spaces, so
        // system version 10 produces a string starting "Android10,".
        buffer.append("Android").append(AppUtils.getSystemVersion()).append(",")
                .append(AppUtils.getDeviceBrand()).append(",").append(AppUtils.getSystemModel());

        mPresenter.reportPhone(AppUtils.getAppVersioName(getApplication()), buffer.toString(), SharedPreferencesTool.getString("key_user_userid", ""));
    }

    /**
     * Gives the bottom spacer the navigation bar's height when one exists so the tabs stay above
     * it, creating full-width layout params if the spacer has none.
     */
    private void setNavigationBar() {
        if (ImmersionBar.hasNavigationBar(this)) {
            spaceing_bottomview.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = spaceing_bottomview.getLayoutParams();
            int height = ImmersionBar.getNavigationBarHeight(this);
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            spaceing_bottomview.setLayoutParams(layoutParams);
        } else {
            spaceing_bottomview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The single request code covers all four permissions, and afterPermissionAccept treats its
     * acceptance as the location grant.
     */
    private void requetLocationPermission() {
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUESTCODE_LOCATION);
    }

    @Override
    protected void afterPermissionAccept(int requestCode) {
        super.afterPermissionAccept(requestCode);
        // mAdapter is null until initPager runs, so a grant arriving earlier is ignored here.
        if (requestCode == REQUESTCODE_LOCATION && mAdapter != null) {
            // Once KEY_HASH_GPSGRANT is stored, later grants skip the GPS check and go straight to
            // page 0; before that, if location is off, the user is sent to turn GPS on and
            // onResume finishes the job.
            if (!SharedPreferencesTool.getBoolean("KEY_HASH_GPSGRANT", false)) {
                if (!locationUtils.isLocationEnabled(this)) {
                    locationUtils.openGps(this);
                    resumeCheCkLocation = true;
                } else {
                    startFragmentLocate();
                }
            } else {
                startFragmentLocate();
            }

        }
    }

    private void startFragmentLocate() {
        // Page 0 must be the fragment type initPager built for the same stored user type. The cast
        // tests for "1" just as initPager does.
        Fragment item = mAdapter.getItem(0);
        if ("1".equals(identity)) {
            ((HomeFragment) item).setGrant(true);
        } else {
            ((FragmentTeacherHome) item).setGrant(true);
        }
        // Persisting the flag lets later permission grants skip the location-enabled check in
        // afterPermissionAccept.
        SharedPreferencesTool.putBoolean("KEY_HASH_GPSGRANT", true);
    }

    /**
     * Adds pages in a fixed order, home, hall, messages and mine as indexes 0 to 3, which onClick,
     * steBottomStaus, setStatusBar and checkFromNotify all rely on.
     */
    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Re-reads the same key with the same default as onCreate, so the page chosen here matches
        // the identity field used in the casts.
        String identity = SharedPreferencesTool.getString("key_user_usertype", "1");
        FragmentDating fd = new FragmentDating();
        FragmentConversation fs = new FragmentConversation();
        MineFragment fw = new MineFragment();
        fragments.add("1".equals(identity) ? new HomeFragment() : new FragmentTeacherHome());
        fragments.add(fd);
        fragments.add(fs);
        fragments.add(fw);
        mAdapter = new MineFragmentAdapter(getSupportFragmentManager(), fragments, new String[]{"首页", "大厅", "消息", "我的"});
        view_pager.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        maint_root = findViewById(R.id.mian_rootview);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_dating = (LinearLayout) findViewById(R.id.ll_dating);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);
        ll_mine = (LinearLayout) findViewById(R.id.ll_mine);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tbhome = (ImageView) findViewById(R.id.tbhome);
        tbdating = (ImageView) findViewById(R.id.tbdating);
        tbmessage = (ImageView) findViewById(R.id.tbmessage);
        tbmine = (ImageView) findViewById(R.id.tbmine);
        tvhome = (TextView) findViewById(R.id.tvhome);
        tvmessage = (TextView) findViewById(R.id.tv_message);
        tvdating = (TextView) findViewById(R.id.tvdating);
        tvmine = (TextView) findViewById(R.id.tvmine);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        spaceing_bottomview = findViewById(R.id.spaceing_bottomview);
        ll_home.setOnClickListener(this);
        ll_dating.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
        ll_home.setSelected(true);
        // With four pages, a limit of 4 keeps every other page alive, so the page 0 fragment that
        // setGrant targets stays the instance the adapter returned.
        view_pager.setOffscreenPageLimit(4);
        // Swipes reach the tab highlight and status bar only through onPageSelected, which
        // receives the new index from 0 to 3.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                steBottomStaus(position);
                setStatusBar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one full-screen ImmersionBar setup for the given page and applies it with init(); an
     * index outside 0 to 3 applies only the full-screen setting.
     */
    private void setStatusBar(int position) {
        ImmersionBar immersionBar = ImmersionBar.with(this).fullScreen(true);
        switch (position) {
            case 0:
                // For user type "2" page 0 gets a white bar with automatic dark icons; otherwise
                // the bar is transparent and content draws under it because fitsSystemWindows is
                // false.
                if ("2".equals(identity)) {
                    immersionBar.statusBarColor(R.color.white);
                    immersionBar.autoDarkModeEnable(true);
                } else {
                    immersionBar.statusBarColor(R.color.transparent);
                    immersionBar.autoDarkModeEnable(false);
                }
                immersionBar.fitsSystemWindows(false);
                break;
            case 1:
                // Page 1 is the reverse: the color_0383FB bar with light handling for "2", white
                // with dark icons for everyone else, and content kept below the bar.
                if ("2".equals(identity)) {
                    immersionBar.statusBarColor(R.color.color_0383FB);
                    immersionBar.autoDarkModeEnable(false);
                } else {
                    immersionBar.statusBarColor(R.color.white);
                    immersionBar.autoDarkModeEnable(true);
                }
                immersionBar.fitsSystemWindows(true);
                break;
            case 2:
                immersionBar.fitsSystemWindows(true);
                immersionBar.statusBarColor(R.color.white);
                immersionBar.autoDarkModeEnable(true);
                break;
            case 3:
                immersionBar.statusBarColor(R.color.transparent);
                immersionBar.autoDarkModeEnable(false);
                immersionBar.fitsSystemWindows(false);
                break;
        }
        immersionBar.init();
    }


    @Override
    protected void initStausBar(int color, boolean islight) {
        // 沉浸式动态设置

    }

    @Override
    protected int getChildResource() {
        return R.layout.activity_main;
    }

    @Override
    protected HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }


    /**
     * Each tab selects its page and highlights its own tab directly, while the status bar follows
     * only through onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                view_pager.setCurrentItem(0);
                steBottomStaus(0);
                break;
            case R.id.ll_dating:
                view_pager.setCurrentItem(1);
                steBottomStaus(1);
                break;
            case R.id.ll_message:
                view_pager.setCurrentItem(2);
                steBottomStaus(2);
                break;
            case R.id.ll_mine:
                view_pager.setCurrentItem(3);
                steBottomStaus(3);
                break;
        }
    }

    /**
     * Selects exactly one icon and its matching label for indexes 0 to 3; any other index leaves
     * the bar unchanged.
     */
    private void steBottomStaus(int index) {
        switch (index) {
            case 0:
                //点击首页
                tbhome.setSelected(true);
                tbdating.setSelected(false);
                tbmessage.setSelected(false);
                tbmine.setSelected(false);
                tvhome.setSelected(true);
                tvdating.setSelected(false);
                tvmessage.setSelected(false);
                tvmine.setSelected(false);
                break;
            case 1:
                //大厅
                tbhome.setSelected(false);
                tbdating.setSelected(true);
                tbmessage.setSelected(false);
                tbmine.setSelected(false);
                tvhome.setSelected(false);
                tvdating.setSelected(true);
                tvmessage.setSelected(false);
                tvmine.setSelected(false);
                break;
            case 2:
                //消息
                tbhome.setSelected(false);
                tbdating.setSelected(false);
                tbmessage.setSelected(true);
                tbmine.setSelected(false);
                tvhome.setSelected(false);
                tvdating.setSelected(false);
                tvmessage.setSelected(true);
                tvmine.setSelected(false);
                break;
            case 3:
                //我的
                tbhome.setSelected(false);
                tbdating.setSelected(false);
                tbmessage.setSelected(false);
                tbmine.setSelected(true);
                tvhome.setSelected(false);
                tvdating.setSelected(false);
                tvmessage.setSelected(false);
                tvmine.setSelected(true);
                break;
        }
    }

    private void setRootBackImg(int resIds) {
        maint_root.setBackground(getDrawable(resIds));
    }

    private void setBackColor(int colorRes) {
        maint_root.setBackgroundColor(colorRes);
    }



    private void prepareThirdPushToken() {

        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        if (BrandUtil.isBrandHuawei()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String appId = AGConnectServicesConfig.fromContext(ActivityHomePage.this).getString("client/app_id");
                        String token = HmsInstanceId.getInstance(ActivityHomePage.this).getToken(appId, "HCM");
                        Log.w(TAG, "huawei get towken:" + token);
                        if(!TextUtils.isEmpty(token)) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                        }
                    } catch (ApiException e) {
                        Log.e(TAG, "huawei get token failed, " + e);
                    }
                }
            }.start();
        } else if (BrandUtil.isBrandVivo()) {
            Log.i(TAG, "vivo support push: " + PushClient.getInstance(getApplicationContext()).isSupport());
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {

                @Override
                public void onStateChanged(int state) {
                    // 0代表成功
                    if (state == 0) {
                        String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                        Log.i(TAG, "vivopush open vivo push success regId = " + regId);
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    } else {
                        Log.i(TAG, "vivopush open vivo push fail state = " + state);
                    }

                }
            });
        } else if (HeytapPushManager.isSupportPush()) {
            OPPOPushImpl mPushCallback = new OPPOPushImpl();
            mPushCallback.createNotificationChannel(this);
            HeytapPushManager.register(this, "", "", mPushCallback);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && mAdapter != null) {
            startFragmentLocate();
        }
    }


    /**
     * Consumes the GPS flag set in afterPermissionAccept; it is cleared first so the check runs
     * only once per trip to settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumeCheCkLocation) {
            resumeCheCkLocation = false;
            // If GPS is still off the grant is not stored, so the next location permission
            // acceptance will offer the GPS settings again.
            if (locationUtils.isLocationEnabled(this)) {
                SharedPreferencesTool.putBoolean("KEY_HASH_GPSGRANT", true);
                if (mAdapter != null) {
                    // Repeats startFragmentLocate's user-type cast because it also depends on page
                    // 0 being the fragment that initPager built.
                    Fragment item = mAdapter.getItem(0);
                    if ("1".equals(identity)) {
                        ((HomeFragment) item).setGrant(true);
                    } else {
                        ((FragmentTeacherHome) item).setGrant(true);
                    }
                }
            }
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkFromNotify(intent);
    }

    /**
     * For an intent carrying from_type 1 and notify_orderid "A1", this switches to page 3 and
     * opens the order screen with orderId "A1"; a missing from_type reads as 0 and does nothing.
     */
    private void checkFromNotify(Intent intent) {
        Log.e(TAG, "checkFromNotify: " );
        if(intent!=null) {
            fromType = intent.getIntExtra(FROM_TYPE, 0);
        }
        if(fromType==TYPE_NOTIFY){
            String orderType="";
            String orderid="";
            // getStringExtra yields null for absent extras, so the order type and id passed on may
            // be null.
            if(intent!=null){
                orderType = intent.getStringExtra(NOTIFY_ORDER_TYPE);
                orderid = intent.getStringExtra(NOTIFY_ORDERID);
            }
            // view_pager is checked because this also runs from onCreate and onNewIntent, and the
            // tab highlight then follows through onPageSelected.
            if(view_pager!=null){
                view_pager.setCurrentItem(3);
            }
            notifyToOrder(orderType,orderid);
            // Resetting means a later call with a null intent, which keeps the old field value,
            // cannot repeat the navigation.
            fromType = 0;
        }
    }

    /**
     * User type "1" opens ActivityOrder with only the order id, and the order type is dropped;
     * other types open the teacher list with both values, each with a fromType extra of 1.
     */
    public void notifyToOrder(String orderType, String orderId) {
        if ("1".equals(identity)) {
            startActivity(new Intent(this, ActivityOrder.class).putExtra("fromType", 1).putExtra("orderId", orderId));
        } else {
            startActivity(new Intent(this, ActivityTeacherOrderList.class).putExtra("fromType", 1).putExtra("orderId", orderId).putExtra("orderType", orderType));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void noNewVersion() {

    }

    /**
     * Returns the bottom bar's height even before layout by measuring it on demand when the
     * measured height is still 0.
     */
    public int getBottomHeight() {
        int height = ll_bottom.getMeasuredHeight();
        if (height == 0) {
            // A measure spec of 0 means unspecified with size 0, so the bar reports its natural
            // wrap-content height; the result can still be 0.
            ll_bottom.measure(0, 0);
            height = ll_bottom.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Only a skip value of "1" opens the share page with the title "邀请有礼"; any other value,
     * including null, does nothing.
     */
    public void jumpToBannerPage(String skipUrl) {
        if ("1".equals(skipUrl)) {
            clearParams();
            nextActivityTitle = "邀请有礼";
            startActivity(new Intent(this, ActivityShare.class));
        }
    }
}
