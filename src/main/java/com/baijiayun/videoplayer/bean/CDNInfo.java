package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One CDN copy of a media file. */
public class CDNInfo implements Serializable {
    @SerializedName("cdn")
    public String cdn;
    @SerializedName("url")
    public String url;
    /** Bytes. */
    @SerializedName("size")
    public long size;
}
