package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A video of an album. */
public class AlbumInfoModel implements Serializable {
    @SerializedName("video_id")
    public long videoUnique;
    @SerializedName("name")
    public String name;
    @SerializedName("preface_url")
    public String prefaceUrl;
    @SerializedName("player_token")
    public String playerToken;
}
