package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A subtitle file of a video; a bilingual one has a file per language. */
public class SubtitleItem implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("zh_url")
    public String zhUrl;
    @SerializedName("en_url")
    public String enUrl;
}
