/*
 * Reads the SSID of the connected Wi-Fi network and returns null whenever a guard fails: the
 * context is null, collection is switched off in LPConstants, there is no WifiManager, Wi-Fi is
 * disabled, fine-location permission is missing on Android 10+, or there is no connection info.
 */
package com.baijiayun.livebase.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import androidx.core.content.ContextCompat;

public class WifiUtils {

    public static String getConnectedWifiName(Context context) {
        if (context == null)
            return null;

        if (!LPConstants.enableCollectSSID)
            return null;

        // 1.获取 Network Name
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null)
            return null;

        if (!manager.isWifiEnabled())
            return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // android 10 以上，还需要定位权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return null;
        }

        WifiInfo info = manager.getConnectionInfo();
        if (info == null)
            return null;

        String ssid = info.getSSID();
        // A quoted SSID such as "\"Home\"" becomes Home, and an unquoted value passes through
        // unchanged. The unknown-ssid placeholder is turned into null on return.
        if (!TextUtils.isEmpty(ssid) && !ssid.equals("<unknown ssid>") && ssid.startsWith("\"") && ssid.endsWith("\"")){
            ssid = ssid.substring(1, ssid.length() - 1);
        }

        return "<unknown ssid>".equals(ssid) ? null : ssid;
    }
}
