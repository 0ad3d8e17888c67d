/*
 * Gson-mapped record of a live classroom: room id, title, media type, schedule, capacity, entry
 * links and role codes, plus a server message and several integer flags. The two constructors
 * build one locally from title, type, times and capacity, and deserialization fills the rest.
 * Identity rests on roomId alone, so hash-based collections treat courses with the same room as
 * one entry.
 */
package com.ixtavan.live.data;

import com.baijiayun.videoplayer.AppConstants;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public class Course {
    @SerializedName("room_id")
    public String roomId;

    public String title;         // 课程标题
    @SerializedName("media_type")
    public AppConstants.MediaType type;          // 课程类型
    @SerializedName("start_time")
    public long startTime;       // 课程开始时间
    @SerializedName("end_time")
    public long endTime;         // 课程结束时间
    @SerializedName("max_users")
    public int maxStudent;       // 课程最大人数

    @SerializedName("teacher_url")
    public String teacherUrl;   // 老师简单直播间链接
    @SerializedName("student_url")
    public String studentUrl;   // 学生简单直播间链接

    @SerializedName("admin_code")
    public String assistantCode;    // 助教进入直播间编号
    @SerializedName("teacher_code")
    public String teacherCode;  // 老师进入直播间编号
    @SerializedName("student_code")
    public String studentCode;  // 学生进入直播间编号

    public String msg;          // 服务端返回信息或错误信息

    public String url;
    @SerializedName("third_play")
    public int thirdPlay;

    @SerializedName("is_long_term")
    public int isLongTermCourse; //是否是长期课
    public ArrayList<String> tags;

    public Course(String title, AppConstants.MediaType type, long startTime, long endTime, int maxStudent) {
        this.title = title;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.maxStudent = maxStudent;
    }

    @SerializedName("is_private")
    public int isPrivate;

    @Override
    public boolean equals(Object obj) {
        // Equal only when the other object is a Course with the same roomId. Two courses whose
        // roomId is null are equal, and title, times and every other field are ignored.
        return (obj instanceof Course) && Objects.equals(((Course) obj).roomId, this.roomId);
    }

    @Override
    public int hashCode() {
        // Hashes roomId alone to stay consistent with equals; a null roomId gives 0.
        return Objects.hashCode(roomId);
    }

    public Course(String title, AppConstants.MediaType type, long startTime, long endTime, int maxStudent, int thirdPlay) {
        // Chains to the five-argument constructor first, so thirdPlay is the only extra field this
        // one sets.
        this(title, type, startTime, endTime, maxStudent);
        this.thirdPlay = thirdPlay;
    }
}
