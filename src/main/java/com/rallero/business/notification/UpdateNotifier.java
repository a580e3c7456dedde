/*
 * Shows one silent notification that tracks an app-update download and, at 100 percent, starts the
 * package installer for the downloaded file. startDownload stores the file path and builds the
 * notification. updateProgress then rewrites its custom RemoteViews and reposts it under the same
 * id, so startDownload must come first or progress calls are ignored. The lazily fetched
 * NotificationManager also serves as the "already shown" marker, so the notification is built at
 * most once per process. Both stages catch and drop any exception, which leaves the notification
 * as it was.
 */
package com.rallero.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.rallero.business.AppContext;
import com.rallero.business.R;
import com.rallero.business.update.common.ApkUtils;
import com.rallero.business.util.ApkInstaller;
import com.rallero.lib.common.util.NotificationStatus;

import java.io.File;

/**
 * 应用更新下载进度通知
 */
public class UpdateNotifier {

    private static UpdateNotifier instance;
    /**
     * Fixed id, so each notify call replaces the same notification instead of adding a new one.
     */
    private final int notifyId = 1010;
    private Notification notification;

    /**
     * Set once by createChannel. Once it is non-null, showDownloadNotification returns early.
     */
    private NotificationManager notificationManager;
    private static String channelId = "channel_notify_update_id";
    private static String channelName = "应用更新";
    private static String channelDescription = "通知栏";

    /**
     * 应用更新的文件路径
     */
    private String apkPath;

    private UpdateNotifier() {

    }

    /**
     * Double-checked lazy creation: the lock is taken only while the instance is still null.
     */
    public static UpdateNotifier getInstance() {
        if (null == instance) {
            synchronized (UpdateNotifier.class) {
                if (null == instance) {
                    instance = new UpdateNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the manager only on the first call. On API 26+ it also registers the update channel
     * with sound and vibration off, so progress reposts stay silent. Later calls do nothing, even
     * with a different context.
     */
    private synchronized void createChannel(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(channelDescription);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setSound(null, null);
                mChannel.enableVibration(false);
                mChannel.setVibrationPattern(new long[]{0});
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    private void showDownloadNotification() {

        // createChannel sets notificationManager, so only the first call in the process gets past
        // this check.
        if (null != notificationManager) {
            //已经显示的情况下不再显示
            return;
        }
        try {
            createChannel(AppContext.getContext());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext(), channelId);
            builder.setSmallIcon(R.drawable.icon_rallero);
            builder.setAutoCancel(true);
            builder.setVibrate(new long[]{0});
            builder.setSound(null);
            notification = builder.build();

            notification.tickerText = "开始下载";
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            int icon;
            // The dark or light progress layout is chosen once, when the notification is built. A
            // later theme change does not swap it.
            if (NotificationStatus.isDarkModeEnabled(AppContext.getContext())) {
                icon = R.layout.dark_notitfication_content_view;
            } else {
                icon = R.layout.normal_notitfication_content_view;
            }
            notification.contentView = new RemoteViews(AppContext.getContext().getPackageName(), icon);
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {

        }
    }

    /**
     * 开始下载
     *
     * @param filePath
     */
    public void startDownload(String filePath) {
        // Must run before updateProgress reaches 100, because the install step resolves this path.
        apkPath = filePath;
        showDownloadNotification();
    }

    /**
     * 更新进度
     *
     * @param percent
     */
    public void updateProgress(int percent) {
        try {

            // No notification was built, because startDownload was not called or its setup threw,
            // so the progress value is dropped.
            if (null == notification) {
                return;
            }

            //更新进度
            notification.contentView.setTextViewText(R.id.content_view_text1, AppContext.getContext().getString(R.string.app_name));
            notification.contentView.setTextViewText(R.id.content_view_text2, percent + "%");

            //指定 远程视图 上 进度条的进度
            notification.contentView.setProgressBar(R.id.content_view_progress, 100, percent, false);
            // Only an exact 100 triggers the install. Values like 99 or 101 just redraw the bar.
            if (percent == 100) {
                //安装流程
                File apkFile = new File(ApkUtils.getApkPath(apkPath));
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(AppContext.getContext(), AppContext.getContext().getPackageName() + ".fileprovider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // A time-based request code keeps each PendingIntent distinct rather than reusing
                // an earlier one.
                int requestCode = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Tapping the finished notification reopens the installer, while the next line
                // starts it right away.
                notification.contentIntent = contentIntent;
                ApkInstaller.installFile(AppContext.getContext(), apkFile, AppContext.getContext().getPackageName());
            }

            // Reposting under notifyId is what makes the RemoteViews changes visible.
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {

        }
    }
}
