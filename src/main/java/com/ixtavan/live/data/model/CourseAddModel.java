/*
 * Reply to creating a course: the new room id, the assistant and teacher codes, a message and a
 * URL.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class CourseAddModel {

    @SerializedName("room_id")
    public String roomId;

    @SerializedName("admin_code")
    public String assistantCode;

    @SerializedName("teacher_code")
    public String teacherCode;


    @SerializedName("msg")
    public String msg;

    @SerializedName("url")
    public String url;
}
