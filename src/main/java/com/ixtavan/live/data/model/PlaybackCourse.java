/*
 * Gson target for one playback course, mixing display text, player credentials and download
 * details such as definition, size and publish status.
 */
package com.ixtavan.live.data.model;

import com.baijiayun.constant.VideoDefinition;
import com.google.gson.annotations.SerializedName;

public class PlaybackCourse {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("preface_url")
    public String prefaceUrl;

    @SerializedName("room_id")
    public String roomId;

    @SerializedName("video_id")
    public String videoId;

    /**
     * Primitive fields like this one read as 0 or false when the JSON omits them, so a missing
     * value cannot be told apart from zero.
     */
    @SerializedName("length")
    public long length;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("tips")
    public String tips;

    @SerializedName("player_token")
    public String playerToken;

    @SerializedName("is_long_term")
    public boolean isLongTerm;

    @SerializedName("share_url")
    public String shareUrl;

    @SerializedName("sub_class_count")
    public int subClassCount;

    /**
     * Gson turns the JSON string into a VideoDefinition constant, and a string matching no
     * constant leaves this field null.
     */
    @SerializedName("definition")
    public VideoDefinition definition;

    @SerializedName("is_success")
    public boolean isSuccess;

    @SerializedName("total_size")
    public long totalSize;

    @SerializedName("publish_status")
    public int publishStatus;

    @SerializedName("session_id")
    public String sessionId;
}
