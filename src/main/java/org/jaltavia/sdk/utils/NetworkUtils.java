/*
 * Reports the active network's transport as a short label, using the application context from
 * ContextUtils and its ConnectivityManager.
 */
package org.jaltavia.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.baijiayun.ContextUtils;

/**
 * The network the device is on.
 */
public class NetworkUtils {
    /** "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" when offline or not known. */
    public static String getNetworkType() {
        Context context = ContextUtils.getApplicationContext();
        // Without an application context there is nothing to query, so the answer falls back to
        // NONE.
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no manager or no capabilities for the active network, caps stays null and
        // the result is NONE.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "NONE";
        }
        // Transports are checked in this order, so a network reporting both Wi-Fi and cellular is
        // labelled WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        return "OTHER";
    }
}
