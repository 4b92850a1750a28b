/*
 * Base screen class that wires a presenter, a shared title bar and app-wide listeners into every
 * subclass activity during onCreate, and undoes the presenter, IM and stack registrations in
 * onDestroy. Subclasses supply the layout, the presenter and the view setup through three abstract
 * hooks, which onCreate calls in a fixed order after setContentView. Title-bar text, menu text,
 * menu icon and menu color travel between screens as intent extras: the starting screen sets its
 * nextActivity fields, startActivity copies them onto the intent, and the started screen's
 * initTitle reads them back. It also offers shared helpers for loading and selection dialogs, a
 * time picker, runtime permissions with accept and deny callbacks, and a logout prompt for forced
 * offline, an expired signature or a 40003 result code.
 */
package com.lanridex.eduapp.view.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.MessageEvent;
import com.lanridex.eduapp.bean.netresult.BaseResult;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.utils.ActivityStackManager;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.utils.Databus;
import com.lanridex.eduapp.view.ActivityHomePage;
import com.lanridex.eduapp.view.IView;
import com.lanridex.eduapp.widget.dialog.BottomSelectDilaog;
import com.lanridex.eduapp.widget.dialog.ProgressDialog;
import com.lanridex.eduapp.widget.dialog.SingleDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseActivity<T extends IPresenter> extends AppCompatActivity implements IView, View.OnClickListener, CustomAdapt {

    /**
     * Intent extra keys shared with BaseFragment; hookParams writes them and initTitle reads them,
     * so a rename must change both sides.
     */
    public static final String TITLE_STRINF_EXTRA = "string_title_extra";
    public static final String MENU_STRING_EXTRA = "string_menu_extra";
    public static final String MENU_ICON_EXTRA = "menu_icon_extra";
    public static final String MENU_TEXT_COLOR = "menu_string_color";

    public T mPresenter;
    /**
     * Set these before startActivity to configure the next screen's title bar; they stay set for
     * every later start until clearParams resets them.
     */
    public String nextActivityTitle = "";
    public int nextActiivtyMenuColor;
    public String nextActiivtyMenuText;
    public int nextActivityMenuIcon;
    protected TextView rightMenuText;
    protected View titleView;
    private TextView tvTitle;
    protected ImageView iconBack;
    protected ImageView iconMenu;
    private ProgressDialog loadingDialog;
    private String TAG = "BaseActivity";
    private SingleDialog singleDialog;
    /**
     * Static, so every BaseActivity shares one Handler, and each onCreate replaces it with a new
     * one.
     */
    protected static Handler handler;
    private TimePickerView pvTime;
    /**
     * Only one pending permission request is tracked; a second requestPermission call overwrites
     * it, and results for the earlier code are then ignored.
     */
    private int currentRequestCode;
    /**
     * Kept so onDestroy can remove the exact listener instance that was added to TUIKit.
     */
    private IMEventListener mIMListener;
    /**
     * Set after the first 40003 prompt so later failing requests on this screen do not stack more
     * dialogs; it is never reset.
     */
    private boolean isShowTokenInviald;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before the content view is set; initTitle has to follow
        // setContentView because it looks up views in the inflated layout.
        initStausBar(R.color.white, true);
        int resId = getChildResource();
        setContentView(resId);
        initClass();
        initTitle();
        initView();
        pushStack();
        registImListener();
        registNotifyToOrder();
    }

    /**
     * Listens for order notifications and either forwards them to the home page directly or opens
     * the home page with the order in the intent.
     */
    private void registNotifyToOrder() {
        Databus.getInstance().regist(MessageEvent.KEY_NOTIFY_TOORDER, this, new Observer() {
            @Override
            public void onChanged(Object data) {
                String msgValue = ((MessageEvent) data).eventStringValue;
                String orderType = "";
                String orderId = "";
                if (!TextUtils.isEmpty(msgValue)) {
                    // The value must split into exactly two parts: "2-1057" gives type "2" and id
                    // "1057", while "2-10-57" or a value with no dash leaves both empty.
                    String[] strs = msgValue.split("-");
                    if (strs != null && strs.length == 2) {
                        orderType = strs[0];
                        orderId = strs[1];
                    }
                }
                // Compares simple class names, so only an ActivityHomePage instance (not a
                // subclass with another name) takes the direct path.
                String currentActivity = BaseActivity.this.getClass().getSimpleName();
                String homePage = ActivityHomePage.class.getSimpleName();
                if (currentActivity.equals(homePage)) {
                    ((ActivityHomePage) BaseActivity.this).notifyToOrder(orderType, orderId);
                } else {
                    // Goes through the overridden startActivity, so the title and menu extras from
                    // hookParams are added to this intent as well.
                    startActivity(new Intent(BaseActivity.this, ActivityHomePage.class)
                            .putExtra("from_type", 1)
                            .putExtra("notify_order_type", orderType)
                            .putExtra("notify_orderid", orderId + ""));
                }
            }
        });
    }

    private void registImListener() {
        // Both IM callbacks end in the same non-cancelable logout prompt.
        TUIKit.addIMEventListener(mIMListener = new IMEventListener() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
                showBottomDialog("您的账号在别处登录，请重新登录");
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                showBottomDialog("登录过期，请重新登录");
            }
        });
    }

    protected void pushStack() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    protected void initStausBar(int barColor, boolean isDark) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(barColor)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(isDark)
                .statusBarColor(barColor);
        immersionBar.init();
    }

    /**
     * Returns early when the layout has no topLayout; then tvTitle, rightMenuText, iconMenu and
     * iconBack stay null, and setMenu and setTitleBackBlueModel need them.
     */
    protected void initTitle() {
        titleView = findViewById(R.id.topLayout);
        if (titleView == null) {
            return;
        }
        tvTitle = titleView.findViewById(R.id.tv_title);
        rightMenuText = titleView.findViewById(R.id.tv_right);
        iconMenu = titleView.findViewById(R.id.icon_menu);
        iconBack = titleView.findViewById(R.id.ivback);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightMenuText.setOnClickListener(menuClickListener);
        iconMenu.setOnClickListener(menuClickListener);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(TITLE_STRINF_EXTRA);
            String menu = intent.getStringExtra(MENU_STRING_EXTRA);
            // The default applies only when the extra is absent; hookParams always writes a color,
            // so a starter that never set one passes 0 and the layout's own color is kept.
            int menucolor = intent.getIntExtra(MENU_TEXT_COLOR, getResources().getColor(R.color.color_2D2D2D));
            // -1 or 0 means no menu icon, and the icon is hidden.
            int menuIcon = intent.getIntExtra(MENU_ICON_EXTRA, -1);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(menu)) {
                rightMenuText.setText(menu);
                rightMenuText.setVisibility(View.VISIBLE);
            } else {
                rightMenuText.setVisibility(View.GONE);
            }
            if (menuIcon != -1 && menuIcon != 0) {
                iconMenu.setVisibility(View.VISIBLE);
                iconMenu.setImageResource(menuIcon);
            } else {
                iconMenu.setVisibility(View.GONE);
            }
            // 0 is the value left by clearParams or an unset field, so it is skipped rather than
            // applied as a transparent color.
            if (menucolor != 0)
                rightMenuText.setTextColor(menucolor);
        }
    }

    public String fitString(int strId) {
        return getResources().getString(strId);
    }

    /**
     * Runs before initTitle and initView, so subclasses can use mPresenter and handler in
     * initView.
     */
    protected void initClass() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        } else {
            Log.e(TAG, "当前Presenter为空");
        }
        // A new Handler is made on each onCreate; the static field then points at the latest one
        // for all screens.
        handler = new Handler();
        setSoftInput();
        registReceiver();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void registReceiver() {
        // Any screen registered here finishes when "key_finish_selft" is posted, so one post can
        // close every open BaseActivity.
        Databus.getInstance().regist("key_finish_selft", this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Log.e(TAG, "onChanged: " + BaseActivity.this.getClass().getSimpleName());
                finish();
            }
        });
    }

    private void setSoftInput() {
        Window win = getWindow();
        if (win != null) {
            // Keeps the soft keyboard hidden when the screen opens, even if a text field takes
            // focus.
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * 右上角菜单点击事件
     *
     * @param v
     */
    protected void onMenuClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * May return null; initClass then only logs and the screen runs without a presenter.
     */
    protected abstract T createPresenter();

    /**
     * Layout resource passed to setContentView in onCreate; to get the shared title bar it must
     * contain a topLayout view.
     */
    protected abstract int getChildResource();

    protected abstract void initView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.dettachView();
        }
        if (mIMListener != null) {
            TUIKit.removeIMEventListener(mIMListener);
        }
        ActivityStackManager.getInstance().remove(this);
    }

    @Override
    public void showMessage(String resultMsg) {
        showMessage(this, resultMsg);
    }

    /**
     * Empty or null messages are dropped instead of showing a blank toast.
     */
    public void showMessage(Context context, String resultMsg) {
        if (!TextUtils.isEmpty(resultMsg))
            Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 1794;
    }

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMenuClick(v);
        }
    };

    /**
     * Every start through this method carries the title and menu extras, including ones not meant
     * to have a title bar.
     */
    @Override
    public void startActivity(Intent intent) {
        hookParams(intent);
        super.startActivity(intent);
    }

    /**
     * Call after a start when the next screen should not inherit this screen's title and menu
     * values.
     */
    protected void clearParams() {
        nextActivityTitle = "";
        nextActiivtyMenuColor = 0;
        nextActiivtyMenuText = "";
        nextActivityMenuIcon = 0;
    }

    /**
     * Icon and color are written even when 0, so the receiver always sees the extra and its own
     * default is not used.
     */
    private void hookParams(Intent intent) {
        intent.putExtra(TITLE_STRINF_EXTRA, nextActivityTitle);
        intent.putExtra(MENU_ICON_EXTRA, nextActivityMenuIcon);
        intent.putExtra(MENU_STRING_EXTRA, nextActiivtyMenuText);
        intent.putExtra(MENU_TEXT_COLOR, nextActiivtyMenuColor);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A fragment's start (androidx fragment 1.3: Activity.startActivity(intent, null)) lands
        // here with the fragment's title and menu already on the intent; keep them.
        if (!intent.hasExtra(TITLE_STRINF_EXTRA)) hookParams(intent);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * The range starts now and ends at 21:00 on 31 December of the following year; a picker opened
     * during year Y allows dates up to Y+1 at that time.
     */
    private void initTimePicker(String title, OnTimeSelectListener onTimeSelect) {
        int endYear = 0;
        //当前时间
        Calendar selectedDate = Calendar.getInstance();
        //开始时间
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(System.currentTimeMillis());
        endYear = selectedDate.get(Calendar.YEAR) + 1;
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(endYear, Calendar.DECEMBER, 31, 21, 0, 0);
        // A new picker is built on each call, replacing pvTime, so its title and listener are
        // those of the latest call.
        pvTime = new TimePickerBuilder(BaseActivity.this, onTimeSelect)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{false, true, true, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setTitleText(title)
                .build();
        // The dialog is stretched full width and pinned to the bottom with a slide animation and a
        // 0.3 dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * The picker is rebuilt on each call before it is shown.
     */
    public void showTimePicker(String title, OnTimeSelectListener onTimeSelect) {
        initTimePicker(title, onTimeSelect);
        pvTime.show();
    }

    /**
     * Each call creates a new SingleDialog and replaces the previous reference.
     */
    public void showSingleDialog(List<String> resultList, String titles, SingleDialog.OnDataSlectedListener dataSlectedListener) {
        singleDialog = new SingleDialog(this, resultList, titles, dataSlectedListener);
        singleDialog.showDialog();
    }

    /**
     * Same as the other overload, but sets the divider style before showing.
     */
    public void showSingleDialog(List<String> resultList, String titles, WheelView.DividerType dividerType, SingleDialog.OnDataSlectedListener dataSlectedListener) {
        singleDialog = new SingleDialog(this, resultList, titles, dataSlectedListener);
        singleDialog.setDividerType(dividerType);
        singleDialog.showDialog();
    }

    /**
     * 设置标题信息
     *
     * @param title
     * @param titleColor
     */
    protected void setActivityTitle(String title, int titleColor) {
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setTextColor(titleColor);
        }
    }

    protected void setMenu(String text) {
        rightMenuText.setText(text);
    }

    /**
     * Needs initTitle to have found the title bar, because it touches tvTitle, titleView and
     * iconBack.
     */
    protected void setTitleBackBlueModel() {
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.color_0383FB));
        iconBack.setImageResource(R.mipmap.icon_back_white);
    }


    /**
     * Reapplies AutoSize density on every call: first the global scaling, then a 376 dp
     * width-based design for this screen's resources.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        AutoSizeCompat.autoConvertDensity(super.getResources(), 376f, true);
        return super.getResources();
    }

    /**
     * One non-cancelable dialog is created lazily and reused for all later showLoading calls.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.showDialog();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Asks only for permissions not yet granted; when all are already granted,
     * afterPermissionAccept runs at once and no system dialog appears.
     */
    protected void requestPermission(String[] permissions, int callback) {
        List<String> requestLists = new ArrayList<>();//没有允许的权限数组
        currentRequestCode = callback;
        for (String per : permissions) {
            int permissionchecResult = ContextCompat.checkSelfPermission(this, per);
            if (permissionchecResult != PackageManager.PERMISSION_GRANTED) {
                requestLists.add(per);
            }
        }
        if (!requestLists.isEmpty()) {//请求没有允许的权限(权限未通过才会请求)
            // The result comes back later in onRequestPermissionsResult under the same code.
            ActivityCompat.requestPermissions(this, requestLists.toArray(new String[requestLists.size()]), callback);
        }else {
            afterPermissionAccept(callback);
        }
    }

    /**
     * Example: three permissions with results {0, -1, 0} yield a one-item denied list, so
     * afterPermissionDeial runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == currentRequestCode) {
            // An empty result array, as when the request is interrupted, triggers neither
            // callback.
            if (grantResults.length > 0) {
                List<String> denidPermissionList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permisstion = permissions[i];
                    // 0 is PERMISSION_GRANTED, so any other value counts as denied.
                    if (grantResult != 0) {
                        denidPermissionList.add(permisstion);
                    }
                }
                if (denidPermissionList.size() == 0) {
                    afterPermissionAccept(currentRequestCode);
                } else {
                    /**
                     * 用户拒绝某权限
                     * 调用权限拒绝回调方法
                     */
                    afterPermissionDeial(currentRequestCode);
                }
            }
        }
    }

    /**
     * 权限通过回调
     *
     * @param permissionCode
     */
    protected void afterPermissionAccept(int permissionCode) {
    };

    /**
     * 权限拒绝回调
     *
     * @param permissionCode
     */
    protected void afterPermissionDeial(int permissionCode) {
    };

    /**
     * Offers a single confirm option on a dialog that cannot be cancelled, so the only way out is
     * the logout that selecting it runs.
     */
    private void showBottomDialog(String contenTitle) {
        List<String> contens = new ArrayList<>();
        contens.add("确定");
        BottomSelectDilaog bottomDialog = new BottomSelectDilaog(this, contens, (value, position) -> {
            AppUtils.logout(this);
        });
        bottomDialog.setTitle(contenTitle);
        bottomDialog.setCancelable(false);
        bottomDialog.showDialog();
    }

    /**
     * Only result code "40003" is handled; other errors and a null result are ignored here.
     */
    @Override
    public <F extends BaseResult> void onNetRequestError(F baseResult) {
        if (baseResult != null) {
            String baseResultCode = baseResult.getCode();
            if ("40003".equals(baseResultCode)) {
                if (!isShowTokenInviald) {
                    showBottomDialog("您的登录信息已过期，请重新登录");
                    isShowTokenInviald = true;
                }
            }
        }
    }

}
