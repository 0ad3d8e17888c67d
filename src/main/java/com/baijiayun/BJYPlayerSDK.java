package com.baijiayun;

import com.baijiayun.livebase.context.LPConstants;

/**
 * Process-wide settings of the playback (VOD) SDK.
 */
public class BJYPlayerSDK {

    public static LPConstants.LPDeployType DEPLOY_TYPE = LPConstants.LPDeployType.Product;

    public static boolean IS_DEVELOP_MODE = false;

    /** The customer's private domain, as the backend reports it; "" for none. */
    public static String CUSTOM_DOMAIN = "";

    public static String customAPIPrefix = "www";

    public static String customEnvironmentSuffix = "";

    public static boolean enableCustomPlaybackReport = false;

    public static String customPlaybackStr;

    public static String customPlaybackExtData;

    public static boolean enablePlaybackUserSignal = false;

    /** Most shape appends the playback whiteboard keeps (halved on small heaps). */
    public static int MAX_SUPPORT_SHAPE_APPEND_COUNT = 1000;

    /** Set while the vertical video list plays. */
    public static boolean isVideoList = false;

    public static boolean isVerticalPlayback() {
        return isVideoList;
    }
}
