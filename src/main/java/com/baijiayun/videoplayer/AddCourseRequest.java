package com.baijiayun.videoplayer;

import com.google.gson.annotations.SerializedName;

/**
 * The fields of a new course (liveapp/room/create), sent as a form.
 */
public class AddCourseRequest {
    @SerializedName("title")
    public String title;
    @SerializedName("media_type")
    public AppConstants.MediaType type;
    @SerializedName("max_users")
    public int maxStudent;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("third_play")
    public int thirdPlay;

    public AddCourseRequest(String title, AppConstants.MediaType type, int maxStudent, String startTime, String endTime, int thirdPlay) {
        this.title = title;
        this.type = type;
        this.maxStudent = maxStudent;
        this.startTime = startTime;
        this.endTime = endTime;
        this.thirdPlay = thirdPlay;
    }
}
