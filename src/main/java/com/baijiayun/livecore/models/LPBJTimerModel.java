package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * A timer broadcast: its action (start, pause or stop), times in seconds, and whether it counts
 * up from 0 instead of down to 0.
 */
public class LPBJTimerModel extends LPResRoomModel {

    public String action;
    @SerializedName("start_timer")
    public long startTimer;
    public long total;
    public long current;
    @SerializedName("count_up")
    public boolean countUp;
}
