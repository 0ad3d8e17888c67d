/*
 * Downloads an upgrade APK and mirrors its progress in a custom notification. onStartCommand reads
 * the URL and the force flag from the intent, builds the notification, then hands the download to
 * UpgradeManager.downloadApk. The listener callbacks change the shared remoteViews in place and
 * re-post the notification under one id; for a forced upgrade they also broadcast progress on the
 * com.ixtavan.live.upgrade action. Each terminal callback stops the service, and onDestroy then
 * cancels all UpgradeManager work.
 */
package com.ixtavan.live.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.ixtavan.live.R;
import com.baijiayun.network.HttpException;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * apk更新 notification service
 *
 */
public class UpgradeService extends Service {
    /**
     * Every notify uses this id, so each update replaces the earlier notification instead of
     * adding a new one.
     */
    public int notificationId = 1;

    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public RemoteViews remoteViews;
    public Intent upgradeIntent;

    /**
     * Percentage at the last notification update, used to throttle updates; it is reset to 0 when
     * a download ends.
     */
    public int lastProgress = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    public final void showUpgradeNotification() {
        Intent intent = new Intent(this, UpgradeNotificationReceiver.class);
        intent.setAction("com.ixtavan.live.notification_click");
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there; request code 0 with the same intent reuses one PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pendingIntent= PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Kept in a field because the download callbacks edit these views and rebuild the
        // notification from the same builder.
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_upgrade_tip);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "baijiayun";
            String name = "云端课堂";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            // Creating a channel that already exists does not add another, so this runs on every
            // start without duplicates.
            notificationManager.createNotificationChannel(notificationChannel);
            notification = notificationBuilder.setChannelId(id)
                    .setCustomContentView(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notification = notificationBuilder.setCustomContentView(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();
        } else {
            notification = notificationBuilder.setContent(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .build();
            // Before N only setContent is available, and the contentView field is also assigned
            // directly.
            notification.contentView = remoteViews;
        }
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpgradeManager.getInstance().cancelAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent, as on a sticky restart by the system, skips the download entirely.
            if (intent != null) {
                String fileUrl = intent.getStringExtra("apk_url");
                final boolean upgradeForce = intent.getBooleanExtra("force_upgrade",false);
                // Created before startDownload because the progress and completion callbacks add
                // extras to it and broadcast it.
                upgradeIntent = new Intent("com.ixtavan.live.upgrade");
                // Must run before startDownload, because the callbacks use the remoteViews,
                // notificationManager and notificationBuilder that this sets.
                showUpgradeNotification();
                startDownload(fileUrl, upgradeForce);
            }
        } catch (Exception e) {
            // Any failure while starting is only printed, and the service keeps running.
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public final void startDownload(String fileUrl, final boolean upgradeForce) {
        UpgradeManager.getInstance().downloadApk(this, fileUrl, new UpgradeManager.DownloadListener2() {


            @Override
            public void onError(HttpException e) {
                // The progress bar and percentage keep their last values; only the tip text
                // changes.
                remoteViews.setTextViewText(R.id.tv_upgrade_notification_tip, getString(R.string.downloading_failed_retry));
                notificationManager.notify(notificationId, notificationBuilder.build());
                lastProgress = 0;
                // stopSelf leads to onDestroy, which calls UpgradeManager.cancelAll.
                stopSelf();
            }

            @Override
            public void onComplete() {
                // Sets the final state directly instead of going through onProgress, whose 5-point
                // throttle could leave the bar at, say, 97 when 100 arrives.
                remoteViews.setTextViewText(R.id.tv_upgrade_notification_progress, "100%");
                remoteViews.setProgressBar(R.id.pb_upgrade_notification, 100, 100, false);
                remoteViews.setTextViewText(R.id.tv_upgrade_notification_tip, "下载完成");
                // A tap now starts the installer itself: from Android 12 on, an activity that
                // UpgradeNotificationReceiver starts on a notification's tap is refused.
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "baijiayun_zhibo.apk");
                Intent install = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(UpgradeService.this, "com.ixtavan.live.upgradefileprovider", file) : Uri.fromFile(file), "application/vnd.android.package-archive");
                // Replaces the tap action with an activity PendingIntent for the installer;
                // UpgradeManager.downloadApk also opens the installer right after this callback
                // returns.
                notificationBuilder.setContentIntent(PendingIntent.getActivity(UpgradeService.this, 0, install,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
                notificationManager.notify(notificationId, notificationBuilder.build());
                lastProgress = 0;
                // Only forced upgrades broadcast progress; a value of 100 marks completion.
                if (upgradeForce) {
                    upgradeIntent.putExtra("upgrade_progress", 100);
                    sendBroadcast(upgradeIntent);
                }
                stopSelf();
            }

            @Override
            public void onProgress(long bytesWritten, long totalBytes) {
                // Skips counts past the total, so a negative totalBytes skips every update.
                if (bytesWritten <= totalBytes) {
                    // Example: 3,300,000 of 10,000,000 bytes gives 33. If both counts are 0, the
                    // float division gives NaN, which casts to 0.
                    int progress = (int) ((float) bytesWritten / (float) totalBytes * 100);
                    // Updates only in steps of at least 5 points: with lastProgress at 30, a
                    // progress of 33 is skipped and 35 is posted.
                    if (progress - lastProgress >= 5) {
                        remoteViews.setTextViewText(R.id.tv_upgrade_notification_progress, progress + "%");
                        remoteViews.setProgressBar(R.id.pb_upgrade_notification, 100, progress, false);
                        remoteViews.setTextViewText(R.id.tv_upgrade_notification_tip, getString(R.string.downloading_wait));
                        notificationManager.notify(notificationId, notificationBuilder.build());
                        lastProgress = progress;
                        if (upgradeForce) {
                            upgradeIntent.putExtra("upgrade_progress", progress);
                            sendBroadcast(upgradeIntent);
                        }
                    }
                }
            }
        });
    }
}
