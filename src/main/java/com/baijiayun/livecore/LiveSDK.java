package com.baijiayun.livecore;

import android.content.Context;

import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;

/**
 * Process-wide settings of the live SDK, set by the app before it enters a room.
 */
public class LiveSDK {

    /** Deployment whose hosts the SDK talks to. */
    public static LPConstants.LPDeployType deployType = LPConstants.LPDeployType.Product;

    /** Parts of the web host: [prefix.][infix.]suffix, or customAPIPrefix.suffix without a prefix. */
    public static String customEnvironmentPrefix = "";
    public static String customEnvironmentInfix = "";
    public static String customEnvironmentSuffix = "";
    public static String customAPIPrefix = "www";

    /** When set (e.g. "http://127.0.0.1:8080"), CommonUtils.getTransFormUrl sends every URL to this scheme and host[:port]. */
    public static String customTransformBaseUrl;

    /** Index of the backup room-server address in use; -1 while the first address is. */
    public static int roomServerIndex = -1;

    public static boolean skipNetworkCheck = false;

    /** Whether a teacher's login asks the room server to keep the teacher unique in the room. */
    public static boolean checkTeacherUnique = true;

    public static boolean isAudioBackOpen = false;

    /** Side length in px that static PPT pages are loaded at. */
    public static int STATIC_PPT_SIZE = 2048;

    public static boolean SHOW_STATIC_PPT_ORIGIN_SIZE = false;

    public static boolean ENABLE_SHOW_SHAPE_APPEND_CURSOR = false;

    public static boolean DISABLE_DRAWING_DOODLE_IN_HANDWRITING_STYLE = false;

    public static boolean SHOW_LIVE_SHOW_TECH_SUPPORT = false;

    /** Least time in ms between two gifts a live-show viewer sends. */
    public static long LIVE_SHOW_GIFT_SEND_TIME_OUT = 1000;

    public static boolean IS_TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = true;

    /** Watermark on camera videos; null leaves the one the room's partner config gives. */
    public static LPEnterRoomNative.LPWaterMark waterMark;

    /** Extra data the app attaches to watch-reward reports. */
    public static String dxbExt;

    /** Packs the RTC logs into a zip for upload and tells the listener its name. */
    public static void getWebRTCZipLog(Context context, LogUtil.ZipFileListener listener) {
        LogUtil.zipLogFiles(context, listener);
    }

    /**
     * Enters the room roomId as user, with the sign the partner made for them. The room is
     * returned at once; listener hears each launch step, then onLaunchSuccess or onLaunchError.
     */
    public static LiveRoom enterRoom(Context context, long roomId, String sign, LPUserModel user, LPRoomStatusListener listener) {
        LiveRoomImpl room = new LiveRoomImpl(context, deployType);
        room.setRoomStatusListener(listener);
        room.enterRoom(roomId, sign, user);
        return room;
    }

    public static LiveRoom enterRoom(Context context, LPSignEnterRoomModel model, LPRoomStatusListener listener) {
        return enterRoom(context, model.roomId, model.sign, model.userModel, listener);
    }

    /**
     * Enters the room a join code stands for, under userName.
     */
    public static LiveRoom enterRoom(Context context, String joinCode, String userName, LPRoomStatusListener listener) {
        return enterRoom(context, joinCode, userName, null, listener);
    }

    public static LiveRoom enterRoom(Context context, String joinCode, String userName, String userAvatar, LPRoomStatusListener listener) {
        LiveRoomImpl room = new LiveRoomImpl(context, deployType);
        room.setRoomStatusListener(listener);
        room.enterRoom(joinCode, userName, userAvatar);
        return room;
    }

    public static LiveRoom enterRoom(Context context, LPJoinCodeEnterRoomModel model, LPRoomStatusListener listener) {
        return enterRoom(context, model.joinCode, model.userName, model.userAvatar, listener);
    }
}
