/*
 * Checks whether device location services are on and, if they are off, shows a dialog that takes
 * the user to the system location settings. On KitKat and later the check reads the secure
 * LOCATION_MODE setting; on older versions it reads the list of allowed providers. The settings
 * screen is started for a result with REQUESTCODE_LOCATE, so the calling activity can recheck in
 * onActivityResult.
 */
package com.lanridex.eduapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.widget.dialog.PermissionDialog;

public class LocationUtils {

    public static final int REQUESTCODE_LOCATE = 111;

    public boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                // Any mode other than 0 (off), such as sensors only or high accuracy, counts as
                // enabled.
                return locationMode != 0;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty provider list means no provider is allowed.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 打开GPS设置工具
     */
    private void toOpenGPS(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, REQUESTCODE_LOCATE);
    }


    public void openGps(Activity activity) {

        // Nothing is shown when the activity is null or location is already on. Cancelling the
        // dialog does nothing.
        if (activity != null && !isLocationEnabled(activity)) {
            PermissionDialog builder = new PermissionDialog(activity, "打开定位服务", 1,
                    "让我们知道您的具体位置 更好的为您服务", R.mipmap.icon_dialog_location, new PermissionDialog.PermissionListener() {
                @Override
                public void onPermissionClick() {
                    toOpenGPS(activity);
                }

                @Override
                public void onPermissionCancel() {
                }
            });
            builder.showDialog();
        }
    }
}
