/*
 * Gson writes each field under the key in its @SerializedName, so a Java field can be renamed
 * without changing what is sent. Where the two differ, the annotation decides.
 */
package com.baijiayun.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * A play report for the customer's own report address.
 */
public class CustomPayloadModel {
    @SerializedName("event")
    public String event;
    @SerializedName("client_type")
    public int clientType;
    @SerializedName("browser")
    public int browser;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("session_id")
    public String sessionId;
    /** Play position in seconds. */
    @SerializedName("current_time")
    public long currentTime;
    @SerializedName("partner_id")
    public String partnerId;
    /**
     * A numeric id, sent as a long.
     */
    @SerializedName("video_id")
    public long videoId;
    @SerializedName("user_name")
    public String userName;
    /**
     * Sent under the key user_number, not under the field's own name.
     */
    @SerializedName("user_number")
    public String userIdentity;
    /** Length of the video in seconds. */
    @SerializedName("duration")
    public long duration;
    @SerializedName("video_rate")
    public float videoRate;
    @SerializedName("paused")
    public boolean paused;
    @SerializedName("ts")
    public long ts;
    @SerializedName("custom_str")
    public String customStr;
    @SerializedName("ext_data")
    public String extData;
    @SerializedName("custom_playback_report_interval")
    public int customPlaybackReportInterval;
}
