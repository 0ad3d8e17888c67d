package com.baijiayun.videoplayer;

import com.google.gson.annotations.SerializedName;

/**
 * The edited fields of an existing course, sent as a form.
 */
public class UpdateCourseRequest {
    @SerializedName("room_id")
    public String roomId;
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

    public UpdateCourseRequest(String roomId, String title, AppConstants.MediaType type, int maxStudent, String startTime, String endTime) {
        this.roomId = roomId;
        this.title = title;
        this.type = type;
        this.maxStudent = maxStudent;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
