/*
 * Stand-in for the Hubble statistics SDK (com.bjhl.hubble), which no registry serves. Nothing is uploaded:
 * between initSDK and release each event is written to the debug log.
 */
package com.bjhl.hubble.sdk;

import android.content.Context;
import android.util.Log;

import com.bjhl.hubble.sdk.model.AppInfo;
import com.bjhl.hubble.sdk.model.ReportMode;

import java.util.HashMap;

public class HubbleStatisticsSDK {

    private static final String TAG = "HubbleStatisticsSDK";

    private static AppInfo appInfo;

    public static void initSDK(Context context, String appTag, AppInfo info, ReportMode mode) {
        appInfo = info;
    }

    public static void onEvent(Context context, String appTag, String eventType, String eventId,
                               String value, HashMap<String, String> params) {
        if (appInfo == null) {
            return;
        }
        Log.d(TAG, appTag + " " + appInfo.type + " " + eventType + " " + eventId + " " + params);
    }

    public static void release() {
        appInfo = null;
    }
}
