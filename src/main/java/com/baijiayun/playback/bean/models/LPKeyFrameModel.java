package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A marked moment of a video: its description and its time as "mm:ss". */
public class LPKeyFrameModel implements Serializable {
    @SerializedName("desc")
    public String desc;
    @SerializedName("time_offset")
    public String timeOffset;
    public boolean isSelected;
}
