package com.baijiayun.livecore.utils;

import com.baijiayun.livebase.context.LPConstants;

/**
 * A media id is "&lt;userId&gt;" or "&lt;userId&gt;_&lt;session&gt;": session 0 main camera,
 * 1 extra camera, 2 and 3 screen share, 4 main media file, 5 extra media file. The extra devices
 * of a user stand as a fake user whose id ends in 1 where the real one ends in 0.
 */
public class LPMediaIdUtils {

    public static LPConstants.MediaSourceType getMediaSourceType(String mediaId) {
        switch (getSession(mediaId)) {
            case 1:
                return LPConstants.MediaSourceType.ExtCamera;
            case 2:
            case 3:
                return LPConstants.MediaSourceType.ExtScreenShare;
            case 4:
                return LPConstants.MediaSourceType.Media;
            case 5:
                return LPConstants.MediaSourceType.ExtMedia;
            default:
                return LPConstants.MediaSourceType.MainCamera;
        }
    }

    /** The user part: "10080_2" gives "10080". */
    public static String getRealUserIdFromMediaId(String mediaId) {
        int index = mediaId.indexOf('_');
        return index < 0 ? mediaId : mediaId.substring(0, index);
    }

    /** The extra camera of a fake user: "10081" gives "10080_1"; any other id stays as it is. */
    public static String getMediaIdFromFakeUserId(String mediaId) {
        if (mediaId == null || mediaId.contains("_") || !mediaId.endsWith("1")) return mediaId;
        return mediaId.substring(0, mediaId.length() - 1) + "0_1";
    }

    private static int getSession(String mediaId) {
        int index = mediaId == null ? -1 : mediaId.indexOf('_');
        if (index < 0) return 0;
        try {
            return Integer.parseInt(mediaId.substring(index + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
