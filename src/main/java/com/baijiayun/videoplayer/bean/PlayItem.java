package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The copies of one definition of a video. */
public class PlayItem implements Serializable {
    /** Display name, e.g. 标清. */
    @SerializedName("definition")
    public String definition;
    @SerializedName("cdn_list")
    public CDNInfo[] cdnList;
}
