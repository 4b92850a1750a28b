/*
 * Shows and cancels a single download-progress notification. A lazily created, double-checked
 * singleton keeps the context it was first built with and a static NotificationManager. Each
 * progress update rebuilds the notification and posts it under the same id, so it replaces the
 * previous one instead of stacking. On Android O and later the channel is registered before each
 * post; registering again with the same id reuses the existing channel.
 */
package com.lanridex.eduapp.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanridex.eduapp.R;

public class NotificationUtils {
    private static NotificationUtils utils;
    /**
     * Only the context from the first getInstance call is kept; later calls ignore the context
     * they pass.
     */
    private Context context;
    private static final int NOTIFICATION_FILE_ID = 1;
    private static final String CHANNEL_ID_FILE = "chanel_file";

    private static NotificationManager manager;
    /**
     * -1 means nothing has been posted yet, and cancellNotify does nothing until nofifyProgress
     * has run at least once.
     */
    private int currentNotify = -1;

    private NotificationUtils(Context context) {
        this.context = context;
    }

    public static NotificationUtils getInstance(Context context) {
        if (utils == null) {
            synchronized (NotificationUtils.class) {
                if (utils == null) {
                    utils = new NotificationUtils(context);
                    manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
            }
        }
        return utils;
    }

    public void nofifyProgress(int progress) {
        Notification notification = createNotification(progress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelName = "文件下载";
            final String channelDescription = "通知渠道的描述";
            // 实例化通知渠道
            int channelImportance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_FILE, channelName, channelImportance);
            notificationChannel.setDescription(channelDescription);
            // 在通知管理注册通知渠道
            manager.createNotificationChannel(notificationChannel);
        }
        manager.notify((currentNotify = NOTIFICATION_FILE_ID), notification);
    }


    private Notification createNotification(int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_FILE);
        builder.setSmallIcon(R.drawable.app_icon);
        builder.setContentText("正在下载安装包");
        builder.setContentTitle("标题");
        builder.setAutoCancel(true);
        // With only-alert-once set, repeated progress updates on the same id do not sound or
        // vibrate again.
        builder.setOnlyAlertOnce(true);
        // The maximum is 100, so callers pass a percentage. For example, 45 shows the bar a little
        // under half full.
        builder.setProgress(100, progress, false);
        return builder.build();
    }

    public void cancellNotify() {
        if (currentNotify != -1 && manager != null) {
            manager.cancel(currentNotify);
        }
    }
}
