/*
 * Extends the library's room response with a list of per-class entries. Each entry gives a class's
 * course number, name, head counts, start time and teacher state.
 */
package com.ixtavan.live.data.model;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransportRoomInfoListModel extends LPResRoomModel {

    @SerializedName("room_info_list")
    public List<TransportRoomInfoItemModel> roomInfoList;

    /**
     * Gson fills this from each room_info_list element, with the JSON key class_id read into
     * roomId.
     */
    public static class TransportRoomInfoItemModel {
        @SerializedName("class_id")
        public String roomId;
        @SerializedName("course_number")
        public String courseNumber;
        @SerializedName("class_name")
        public String className;
        @SerializedName("user_count")
        public int userCount;
        @SerializedName("max_user_count")
        public int maxUserCount;
        @SerializedName("class_start_time")
        public String classStartTime;
        @SerializedName("chanrging_count")
        public int chargingCount; // 收费人数
        public String teacher;
        public boolean started;
        @SerializedName("teacher_online_history")
        public boolean teacherOnlineHistory;

        public int enrollment;
        public int ninja;
    }
}
