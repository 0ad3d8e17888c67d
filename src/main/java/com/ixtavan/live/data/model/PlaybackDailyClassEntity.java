/*
 * Groups one course's playback recordings under its title, keeping the server-reported total apart
 * from the list's own size.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaybackDailyClassEntity {

    @SerializedName("course_title")
    public String title;

    @SerializedName("playback_total")
    public int total;

    @SerializedName("playback_list")
    public List<PlaybackClassItemEntity> list;
}
