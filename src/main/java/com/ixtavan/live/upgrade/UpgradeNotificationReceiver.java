/*
 * Handles a tap on the upgrade notification. When the action matches and UpgradeService is not
 * running, it opens the system installer on the APK saved at the fixed Downloads path. While the
 * service is running, the tap is only logged.
 */
package com.ixtavan.live.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.ixtavan.live.utils.LaunchCompat;

import java.io.File;

public class UpgradeNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ixtavan.live.notification_click".equals(intent.getAction())) {
            // The service is looked up by its class name as a string, so renaming UpgradeService
            // would make this check miss it.
            if (!LaunchCompat.isSpecificServiceRunning(context, "com.ixtavan.live.upgrade.UpgradeService")) {
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + File.separator + "baijiayun_zhibo.apk");
                Intent openfileintent = new Intent();
                openfileintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openfileintent.setAction(Intent.ACTION_VIEW);
                openfileintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Same authority and file path as UpgradeManager.installApk; these must all
                    // stay in step.
                    apkUri = FileProvider.getUriForFile(context, "com.ixtavan.live.upgradefileprovider", file);
                } else {
                    apkUri = Uri.fromFile(file);
                }
                openfileintent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(openfileintent);
            }else{
                System.out.println("hola: clicked when downloading");
            }
        }
    }
}
