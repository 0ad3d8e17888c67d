package com.baijiayun.livebase.utils;

import android.text.TextUtils;

/**
 * Asks the image host (Aliyun OSS image processing) for a scaled copy of a picture.
 */
public class AliCloudImageUtil {

    /**
     * The URL of the picture resized within width x height; mode is an OSS resize mode such as
     * "m_lfit" or "m_mfit". Anything but an http(s) URL comes back as it is.
     */
    public static String getScaledUrl(String url, String mode, int width, int height) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) return url;
        String process = "x-oss-process=image/resize," + mode + ",w_" + width + ",h_" + height;
        return url + (url.contains("?") ? "&" : "?") + process;
    }
}
