package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * A countdown timer broadcast: its action (start, pause or stop) and times in seconds.
 */
public class LPBJTimerModel extends LPResRoomModel {

    public String action;
    @SerializedName("start_timer")
    public long startTimer;
    public long total;
    public long current;
}
