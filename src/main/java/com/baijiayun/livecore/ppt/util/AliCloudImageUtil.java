package com.baijiayun.livecore.ppt.util;

/**
 * The image-scaling url helper under the name the older screens use; the work is done by
 * com.baijiayun.livebase.utils.AliCloudImageUtil.
 */
public class AliCloudImageUtil {

    private AliCloudImageUtil() {
    }

    public static String getScaledUrl(String url, String mode, int width, int height) {
        return com.baijiayun.livebase.utils.AliCloudImageUtil.getScaledUrl(url, mode, width, height);
    }
}
