package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A video of an album. */
public class AlbumInfoModel implements Serializable {
    /** The video's number in the album list. */
    @SerializedName("video_unique")
    public long videoUnique;
    /** The video the play info (appapi/video/playInfoByAlbum) is for. */
    @SerializedName("video_id")
    public long videoId;
    @SerializedName("name")
    public String name;
    @SerializedName("preface_url")
    public String prefaceUrl;
    @SerializedName("player_token")
    public String playerToken;
    /** 1 once the video may no longer be played. */
    @SerializedName("is_expired")
    public int isExpired;
}
