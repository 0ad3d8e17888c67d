package com.baijiayun.livecore.wrapper.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

@SuppressLint("DefaultLocale")
public class LPMediaUtil {

    public static final String LP_CLIENT = "mgclient";
    public static final int LP_MEDIA_PORT = 1935;


    /**
     * 获取tcp推流地址
     *
     * @param hostName   推流的HostName
     * @param streamName 流名 123456-a@00
     * @return 推流地址
     */
    public static String getTcpPublishUrl(String hostName, String streamName) {
        return String.format("rtmp://%s:%d/%s/%s", hostName, LP_MEDIA_PORT, LP_CLIENT, streamName);
    }

    /**
     * 获取tcp拉流地址
     *
     * @param hostName   播放的HostName
     * @param streamName 流名 12345-a@00
     * @return 播放地址
     */
    public static String getTcpPlayUrl(String hostName, String streamName) {
        return String.format("rtmp://%s:%d/%s/%s", hostName, LP_MEDIA_PORT, LP_CLIENT, streamName);
    }

    /**
     * 获取udp播放地址
     *
     * @param hostName 播放的HostName
     * @param port     端口
     * @return udp播放地址
     */
    public static String getUdpPlayUrl(String hostName, int port) {
        return String.format("rtp://%s:%d", hostName, port);
    }

    /**
     * 获取流名
     *
     * @param groupId     组id 123456
     * @param p2pKey      即streamKey @后边的流名
     * @param mediaFormat 下行格式 0,1,2...
     * @return 流名 123456-a@00
     */
    public static String getStreamName(String groupId, String p2pKey, int mediaFormat) {
        // Format is groupId-p2pKey, then mediaFormat padded to three digits, then a literal 1.
        // Example: ("123456", "a@", 0) gives "123456-a@0001".
        return String.format("%s-%s%03d%d", groupId, p2pKey, mediaFormat, 1L);
    }

    /**
     * 获取CDN tag
     *
     * @param url 播放的url
     * @return cdn tag
     */
    @NonNull
    public static String getCDNTag(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            int index = 0;
            // If both markers occur, the "push" position wins; with neither, index stays 0 and the
            // first four characters are skipped.
            if (url.contains("pull")) {
                index = url.indexOf("pull");
            }
            if (url.contains("push")) {
                index = url.indexOf("push");
            }
            index += 4;
            return url.substring(index, url.indexOf("-", index));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private LPMediaUtil() {

    }

}
