package com.ixtavan.live.data.model;

import java.util.List;

import z6.c_2;

/**
 * 回放包含所有类型的课程
 */
public class PlaybackCourseListModel {

    /**
     * 总数
     */
    @c_2("total")
    public int total;

    /**
     * 课程列表
     */
    @c_2("list")
    public List<PlaybackCourse> list;

    @c_2("msg")
    public String msg;

    /**
     * Held as a String here, unlike the long timestamp NetworkManager hands to listeners.
     */
    @c_2("ts")
    public String ts;
}
