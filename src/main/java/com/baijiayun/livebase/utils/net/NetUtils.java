/*
 * Classifies the device's active network from ConnectivityManager's NetworkInfo in several
 * encodings: a text label, an integer state code, a finer code that splits mobile into 4 or 5, and
 * the raw ConnectivityManager type. Each public method fetches the service and the active network
 * itself, so there is no shared state and no call order to keep.
 */
package com.baijiayun.livebase.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class NetUtils {
    /**
     * 获取APN类型
     *
     * @param context apiContext
     * @return 网络类型名称
     * 需要拥有权限permission.ACCESS_NETWORK_STATE
     */
    public static String getAPNType(Context context) {
        // The label stays "Unknown" for a mobile subtype outside the listed groups or while
        // roaming. Types that are neither Wi-Fi nor mobile, such as ethernet, return an empty
        // string instead.
        String strNetworkType = "Unknown";
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "Unknown";
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) { // 如果为空的话的话，也当做未知网络吧。
            return "Unknown";
        }
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            strNetworkType = "WI-FI";
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            int subType = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "Unknown";
            }
            // 13 (LTE) 或 19 (LTE_CA)
            if ((subType == TelephonyManager.NETWORK_TYPE_LTE || subType == 19)
                    && !telephonyManager.isNetworkRoaming()) {
                strNetworkType = "4G";
            } else if ((subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0) && !telephonyManager.isNetworkRoaming()) {
                strNetworkType = "3G";
            } else if ((subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE
                    || subType == TelephonyManager.NETWORK_TYPE_CDMA) && !telephonyManager.isNetworkRoaming()) {
                strNetworkType = "2G";
            }
        } else {
            strNetworkType = "";
        }
        return strNetworkType;
    }

    /**
     * Maps a mobile connection to 5 for NR and 4 otherwise, matching the codes of
     * getNetworkTypeDetail; a missing TelephonyManager also gives 4. On Android 12 (S) and above
     * the numeric subtype is compared with NETWORK_TYPE_NR. Below that, the upper-cased subtype
     * name is searched for "NR" or "5G", so "LTE" gives 4.
     */
    private static int getMobileNetworkType(Context context, NetworkInfo networkInfo) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return 4;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int subType = networkInfo.getSubtype();
            if (subType == TelephonyManager.NETWORK_TYPE_NR) {
                return 5;
            } else {
                return 4;
            }
        } else {
            String subTypeName = networkInfo.getSubtypeName().toUpperCase();
            if (subTypeName.contains("NR")||subTypeName.contains("5G")) {
                return 5;
            } else {
                return 4;
            }
        }
    }

    /**
     * Returns -1 for a null context or an unrecognised type, 0 for no manager or active network, 1
     * when not connected, then 2 ethernet, 3 Wi-Fi and 4 mobile. The checks run in this order, so
     * a disconnected Wi-Fi network yields 1, not 3.
     */
    public static int getNetworkType(Context context) {
        if (context == null)
            return -1;

        ConnectivityManager cmr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cmr == null)
            return 0;

        NetworkInfo networkInfo = cmr.getActiveNetworkInfo();
        if (networkInfo == null)
            return 0;

        if (!networkInfo.isConnected())
            return 1;

        if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
            return 2;

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            return 3;

        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            return 4;

        return -1;
    }

    /**
     * Uses the same codes as getNetworkType, except that a connected mobile network is refined to
     * 4 or 5. A caller that tests for 4 to mean mobile must also accept 5 here.
     */
    public static int getNetworkTypeDetail(Context context) {
        if (context == null)
            return -1;

        ConnectivityManager cmr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cmr == null)
            return 0;

        NetworkInfo networkInfo = cmr.getActiveNetworkInfo();
        if (networkInfo == null)
            return 0;

        if (!networkInfo.isConnected())
            return 1;

        if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
            return 2;

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            return 3;

        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            return getMobileNetworkType(context, networkInfo);

        return -1;
    }


    /**
     * 获得特定的网络,wifi,cmwap,etc
     *
     * @param context Context
     * @return 当前网络的类型，无网络时为 -1
     */
    public static int getSpecificNet(Context context) {
        // Returns the raw ConnectivityManager type constant rather than the codes of
        // getNetworkType, and -1 when there is no manager or active network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -1;
        }
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return -1;
        }
        return activeNetInfo.getType();
    }
}
