/*
 * One video entry, such as the elements of WhiteVideoListModel's list.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class VideoInfo {

    /**
     * When reading, Gson accepts either title or name, and likewise create_time or upload_date
     * below. It always writes the primary key, and if both keys appear the later one in the JSON
     * wins.
     */
    @SerializedName(alternate = {"name"}, value = "title")
    public String title;

    @SerializedName("room_id")
    public String roomId;

    @SerializedName(alternate = {"upload_date"}, value = "create_time")
    public String createTime;

    @SerializedName("length")
    public String length;

    @SerializedName("publish_status")
    public int publishStatus;

    @SerializedName("player_url")
    public String playerUrl;

    @SerializedName("preface_url")
    public String prefaceUrl;

    @SerializedName("total_transcode_size")
    public String totalTranscodeSize;

    @SerializedName("video_unique")
    public String videoUnique;
}
