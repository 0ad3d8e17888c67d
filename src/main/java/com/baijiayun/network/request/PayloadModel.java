/*
 * Gson writes each field under the key in its @SerializedName. Several keys differ from the Java
 * names, so the annotations, not the field names, fix the parameter names that go out.
 */
package com.baijiayun.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * One play-statistics report of a video, sent as form parameters.
 */
public class PayloadModel {
    /**
     * Sent as "uuid".
     */
    @SerializedName("uuid")
    public String uuId;
    @SerializedName("type")
    public String type;
    @SerializedName("event")
    public String event;
    /** Play position in ms where the reported span begins and ends. */
    @SerializedName("playbegintime")
    public long playBeginTime;
    @SerializedName("playendtime")
    public long playEndTime;
    @SerializedName("duration")
    public long duration;
    @SerializedName("cdn")
    public String cdn;
    /**
     * Sent as "net".
     */
    @SerializedName("net")
    public int netType;
    @SerializedName("resolution")
    public String resolution;
    /**
     * Sent as "playfiletype".
     */
    @SerializedName("playfiletype")
    public String fileType;
    @SerializedName("filesize")
    public long fileSize;
    @SerializedName("contenttype")
    public int contentType;
    /**
     * The playback rate goes out under the key "speedup".
     */
    @SerializedName("speedup")
    public float videoRate;
    /**
     * The key is "clientype", spelled as written here; renaming the field leaves it unchanged.
     */
    @SerializedName("clientype")
    public int clientType;
    @SerializedName("partner_id")
    public String partnerId;
    @SerializedName("totaltime")
    public long totalTime;
    /**
     * The video's id goes out under the key "fid".
     */
    @SerializedName("fid")
    public long videoId;
    /**
     * Sent as "guid".
     */
    @SerializedName("guid")
    public String guId;
    @SerializedName("version")
    public String version;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_number")
    public String userIdentity;
    @SerializedName("bjydata")
    public String bjydata;
    @SerializedName("custom_str")
    public String customStr;
    @SerializedName("ext_data")
    public String extData;
}
