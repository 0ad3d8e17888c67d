package com.baijiayun.videoplayer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ixtavan.live.utils.JsonUtils;

/**
 * The fields of a new course (liveapp/room/create), sent as a form.
 */
public class AddCourseRequest {
    @SerializedName("title")
    public String title;
    /** Sent as its code (0 video, 1 audio), as the course list gives it back. */
    @SerializedName("media_type")
    @JsonAdapter(JsonUtils.CourseTypeSerializer.class)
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
