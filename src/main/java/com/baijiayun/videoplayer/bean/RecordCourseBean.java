/*
 * Holds one recorded-course video entry as a serializable set of private fields that are read and
 * written through plain getters and setters. Two entries count as the same course when their
 * video_id values match, whatever their other fields hold.
 */
package com.baijiayun.videoplayer.bean;

import java.io.Serializable;

public class RecordCourseBean implements Serializable {
    private String end_time;
    /**
     * Defaults to -1 until setIndex is called, so an unset index is never confused with position
     * 0.
     */
    private int index = -1;
    private String length;
    private String name;
    private String player_token;
    private String preface_url;
    private String size;
    private String start_time;
    /**
     * A long that defaults to 0 when never set, so two entries without ids compare as the same
     * course in isSameCourse.
     */
    private long video_id;

    public String getEnd_time() {
        return this.end_time;
    }

    public int getIndex() {
        return this.index;
    }

    public String getLength() {
        return this.length;
    }

    public String getName() {
        return this.name;
    }

    public String getPlayer_token() {
        return this.player_token;
    }

    public String getPreface_url() {
        return this.preface_url;
    }

    public String getSize() {
        return this.size;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public long getVideo_id() {
        return this.video_id;
    }

    /**
     * Compares video_id alone, so entries with different names, tokens or times still match; for
     * example, ids 7 and 7 give true. other must not be null, because reading other.video_id would
     * throw NullPointerException.
     */
    public boolean isSameCourse(RecordCourseBean other) {
        return other.video_id == this.video_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayer_token(String player_token) {
        this.player_token = player_token;
    }

    public void setPreface_url(String preface_url) {
        this.preface_url = preface_url;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }
}
