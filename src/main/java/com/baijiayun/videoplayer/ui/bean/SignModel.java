package com.baijiayun.videoplayer.ui.bean;

import com.google.gson.annotations.SerializedName;

/** A sign-in point of a video: at that second the player pauses and shows the sign-in card. */
public class SignModel {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("btn_text")
    public String btnText;
    @SerializedName("logo")
    public String logo;
    @SerializedName("seconds")
    public int seconds;
}
