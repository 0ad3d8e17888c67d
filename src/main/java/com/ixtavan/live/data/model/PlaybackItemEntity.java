/*
 * Summarises playback for one course on one date, as Gson reads it from JSON.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class PlaybackItemEntity {

    /**
     * Boxed so that an absent count stays null instead of becoming zero.
     */
    @SerializedName("playback_total")
    public Integer playbackTotal;

    @SerializedName("date")
    public String date;

    @SerializedName("course_id")
    public Integer courseId;

    @SerializedName("first_start_time")
    public String firstStartTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("title")
    public String title;
}
