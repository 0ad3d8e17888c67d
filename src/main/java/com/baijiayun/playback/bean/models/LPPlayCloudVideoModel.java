package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

/** Value of a play_cloud_video broadcast; status 0 with an empty fid means none plays. */
public class LPPlayCloudVideoModel {
    @SerializedName("fid")
    public String fid;
    @SerializedName("status")
    public int status;
    @SerializedName("current_time")
    public int currentTime;
    @SerializedName("playback_rate")
    public float playbackRate;
    @SerializedName("from_id")
    public String fromId;
}
