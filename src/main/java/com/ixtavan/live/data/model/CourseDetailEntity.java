/*
 * Course detail from the server: title, start and end times as both text and timestamps, finished
 * and total lesson counts, playback and type flags, and the active lessons as LessonDetailEntity
 * items.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailEntity {

    @SerializedName("course_id")
    public int courseId;

    public String title;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    /**
     * Boxed Long, so a missing start_time_ts stays null instead of 0; unboxing it into a long
     * without a check throws NullPointerException.
     */
    @SerializedName("start_time_ts")
    public Long startTimeTs;

    @SerializedName("end_time_ts")
    public Long endTimeTs;

    @SerializedName("nearest_lesson_time")
    public String nearestLessonTime;

    @SerializedName("finished_count")
    public int finishCount;

    @SerializedName("lesson_count")
    public int lessonCount;

    @SerializedName("playback_switch")
    public int playbackSwitch;

    @SerializedName("course_type")
    public int courseType;

    @SerializedName("active_lesson")
    public List<LessonDetailEntity> activeLesson;
}
