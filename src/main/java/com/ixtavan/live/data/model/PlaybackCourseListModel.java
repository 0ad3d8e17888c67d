/*
 * Gson target for a page of playback courses and their total; msg and ts reuse the response
 * envelope's key names, and the reactive path copies ts into data before mapping.
 */
package com.ixtavan.live.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 回放包含所有类型的课程
 */
public class PlaybackCourseListModel {

    /**
     * 总数
     */
    @SerializedName("total")
    public int total;

    /**
     * 课程列表
     */
    @SerializedName("list")
    public List<PlaybackCourse> list;

    @SerializedName("msg")
    public String msg;

    @SerializedName("ts")
    public String ts;
}
