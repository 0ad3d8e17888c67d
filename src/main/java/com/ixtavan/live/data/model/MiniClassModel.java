/*
 * One mini class record: partner and user ids, room id, title, creation and end times, all as
 * strings, plus its video info.
 */
package com.ixtavan.live.data.model;

import com.google.gson.annotations.SerializedName;

public class MiniClassModel {

    @SerializedName("partner_id")
    public String partnerId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("title")
    public String title;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("super_partner_id")
    public String superPartnerId;


    /**
     * Gson fills this nested VideoInfo from the video_info object.
     */
    @SerializedName("video_info")
    public VideoInfo videoInfo;

}
