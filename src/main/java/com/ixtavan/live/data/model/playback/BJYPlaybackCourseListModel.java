package com.ixtavan.live.data.model.playback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of playback courses and the number of all of them.
 */
public class BJYPlaybackCourseListModel {
    @SerializedName("list")
    public List<BJYPlaybackCourseModel> list;
    @SerializedName("total")
    public int total;
}
