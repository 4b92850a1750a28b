/*
 * Runs the version-check flow for an activity: checkVersion asks the presenter, and its answer
 * arrives in onCheckVersion, where a status of "1" opens an update dialog and any other status
 * reports the app as current. Confirming the dialog asks the presenter to download the APK, and
 * onDownApkSucc receives the file path. On Android 8.0 and later the install goes ahead only if
 * the app may request package installs. Otherwise the user is sent to the unknown-sources settings
 * screen, and onActivityResult retries with the path saved in apkUrl.
 */
package com.lanridex.eduapp.view.checkversion;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.bean.netresult.VersionControlResult;
import com.lanridex.eduapp.config.MainApplication;
import com.lanridex.eduapp.construct.SettingConstruct;
import com.lanridex.eduapp.utils.AppUtils;
import com.lanridex.eduapp.view.base.BaseNoDataActivity;
import com.lanridex.eduapp.widget.dialog.DoubleChooseDilaog;
import com.lanridex.eduapp.widget.dialog.PermissionDialog;

/**
 * 检查更新
 */
public abstract class BaseCheckVersionActivity<T extends SettingConstruct.VersionPresenter> extends BaseNoDataActivity<T> implements SettingConstruct.VersionView {
    /**
     * Request code that links the settings screen's return in onActivityResult to the install
     * retry.
     */
    private static final int REQUESTCODE_UNKNOWN_CODE = 0x01;
    /**
     * Path from the last successful download, kept so the install can resume after the settings
     * screen returns.
     */
    private String apkUrl;

    @Override
    public void onCheckVersion(VersionControlResult result) {
        VersionControlResult.DataBean data = result.getData();
        // A result with no data does nothing: neither the update dialog nor the up-to-date message
        // appears.
        if (null != data) {
            String isMust = data.getIsMust();
            String status = data.getStatus();
            String remark = data.getRemark();
            // Only the exact string "1" means a newer version exists; null or any other status
            // goes to noNewVersion.
            if ("1".equals(status)) {
                hasNewVersion(data, isMust, remark);
            } else {//没有新的版本
                noNewVersion();
            }
        }
    }

    /**
     * 没有新的版本--添加一个可以覆盖的方法，让子类方便写自己的操作
     */
    protected void noNewVersion() {
        showMessage("当前已是最新版本");
    }

    protected void hasNewVersion(final VersionControlResult.DataBean data, String isMust, final String remark) {
        String updateLog = data.getVersionContent();
        //有新的版本
        final PermissionDialog dilaog = new PermissionDialog(this, "", 2, updateLog, R.mipmap.icon_dialog_update, new PermissionDialog.PermissionListener() {
            @Override
            public void onPermissionClick() {
                String url = data.getUrl();
                // A null or empty download URL makes the confirm button do nothing.
                if (TextUtils.isEmpty(url)) return;
                mPresenter.downApk(url, remark);
            }

            @Override
            public void onPermissionCancel() {
            }
        });
        // An isMust of exactly "1" makes the dialog not cancelable; any other value, null
        // included, leaves it cancelable.
        if ("1".equals(isMust)) {//强制的
            dilaog.setCancelable(false);
        } else {
            dilaog.setCancelable(true);
        }
        dilaog.setVerison("V " + data.getAppVersion());
        dilaog.setBottomText("立即更新");
        dilaog.showDialog();

    }

    @Override
    public void onDownApkSucc(String apkPath) {
        apkUrl = apkPath;
        // Android 8.0 (API 26) added a per-app permission to install unknown packages; earlier
        // versions install directly in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断是否有安装未知来源的权限
            boolean isGranted = getPackageManager().canRequestPackageInstalls();
            if (isGranted) {
                AppUtils.installApk(apkPath, MainApplication.getApp());
            } else {
                new DoubleChooseDilaog(this, 0, "温馨提示", "此次安装需要开启安装“未知来源”应用权限，是否前往开启？", "取消", "去开启", new DoubleChooseDilaog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        //打开设置
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        // The result comes back to onActivityResult with REQUESTCODE_UNKNOWN_CODE,
                        // where the install is tried again.
                        startActivityForResult(intent, REQUESTCODE_UNKNOWN_CODE);
                    }
                }, null).showDialog();

            }
        } else {

            AppUtils.installApk(apkPath, MainApplication.getApp());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Installs only when the unknown-sources permission is granted after returning for this
        // request code, using the path saved in apkUrl.
        if (requestCode == REQUESTCODE_UNKNOWN_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            AppUtils.installApk(apkUrl, MainApplication.getApp());
        }

    }

    protected void checkVersion() {
        mPresenter.checkVersion();
    }
}
