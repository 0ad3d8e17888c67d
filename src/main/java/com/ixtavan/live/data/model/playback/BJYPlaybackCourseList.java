package com.ixtavan.live.data.model.playback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of playback lessons and the number of all of them.
 */
public class BJYPlaybackCourseList {
    @SerializedName("list")
    public List<BJYPlaybackCourse> list;
    @SerializedName("total")
    public int total;
}
