/*
 * Holds one recorded-class entry that Gson reads from JSON, with each key named by the field's
 * @SerializedName.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class PlaybackClassItemEntity {

    /**
     * Boxed Long and Integer fields stay null when their key is absent, where a primitive would
     * read as zero.
     */
    @SerializedName("vid")
    public Long vid;

    @SerializedName("id")
    public Long id;

    @SerializedName("title")
    public String title;

    @SerializedName("preface_url")
    public String prefaceUrl;

    @SerializedName("room_id")
    public String roomId;

    @SerializedName("play_url")
    public String playUrl;

    /**
     * Length arrives as a string here, while PlaybackCourse reads the same key into a long.
     */
    @SerializedName("length")
    public String length;

    @SerializedName("course_id")
    public Integer courseId;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("lesson_id")
    public String lessonId;

    @SerializedName("session_id")
    public String sessionId;

    @SerializedName("player_token")
    public String playerToken;
}
