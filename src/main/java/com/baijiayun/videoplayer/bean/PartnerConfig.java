package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The organisation's playback settings. */
public class PartnerConfig implements Serializable {
    /** Tabs the playback shows (e.g. "chat,user"); empty for all. */
    @SerializedName("playback_feature_tabs")
    public String playbackFeatureTabs;
    @SerializedName("custom_playback_report_url")
    public String customPlaybackReportUrl;
    /** Seconds; below 5 nothing is reported. */
    @SerializedName("custom_playback_report_interval")
    public int customPlaybackReportInterval;
}
