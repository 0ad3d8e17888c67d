/*
 * Gson model of the video_info object in a video's play info (VideoItem.videoInfo), giving title,
 * partner id and cover.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Descriptive info of a video. */
public class SectionItem implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("partner_id")
    public String partnerId;
    @SerializedName("cover")
    public String cover;
}
