package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * A command lottery: the command the viewers type to take part.
 */
public class LPCommandLotteryModel extends LPResRoomModel {

    public String command;
    /** Seconds since the epoch the lottery began, and how many seconds it runs. */
    @SerializedName("begin_time")
    public long beginTime;
    public long duration;
    /** Whether the viewers are shown the command to type. */
    @SerializedName("show_command")
    public boolean showCommand;
}
