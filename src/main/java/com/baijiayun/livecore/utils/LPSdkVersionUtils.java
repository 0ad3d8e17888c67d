package com.baijiayun.livecore.utils;

public class LPSdkVersionUtils {

    private static final String SDK_VERSION = "1.0.0";

    /** The SDK's name and version as it introduces itself to servers. */
    public static String getSdkVersion() {
        return "LiveSDK-Android/" + SDK_VERSION;
    }
}
