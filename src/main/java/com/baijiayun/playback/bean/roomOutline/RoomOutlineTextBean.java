package com.baijiayun.playback.bean.roomOutline;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The outline text of one page of a document. */
public class RoomOutlineTextBean implements Serializable {
    @SerializedName("page")
    public int page;
    @SerializedName("text")
    public String text;
}
