package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

/** Value of a bjy_timer_countdown broadcast; startTimer is the broadcast's offset in the class. */
public class LPBJTimerModel {
    @SerializedName("action")
    public String action;
    /** Seconds the countdown runs. */
    @SerializedName("total")
    public long total;
    /** Seconds left when the broadcast was sent. */
    @SerializedName("current")
    public long current;
    public long startTimer;
}
