/*
 * Gson model of a cloud video's play info. Its nested video_info object holds the file id, the
 * cover, an MP3 copy with its size, and the CDN copies of the file.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A cloud video played during a class (appapi/playback/getVideoPlayInfo). */
public class CloudVideoItem implements Serializable {
    @SerializedName("video_info")
    public CloudVideoInfo videoInfo;

    public static class CloudVideoInfo implements Serializable {
        @SerializedName("fid")
        public String fid;
        @SerializedName("cover")
        public String cover;
        @SerializedName("mp3")
        public String mp3;
        @SerializedName("mp3_size")
        public long mp3Size;
        /**
         * Holds one CDNInfo per copy; Gson leaves it null when the answer has no urls key.
         */
        @SerializedName("urls")
        public CDNInfo[] urls;
    }
}
