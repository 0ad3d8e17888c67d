package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * The result of a lottery.
 */
public class LPLotteryResultModel extends LPResRoomModel {
    /** 1 for a command lottery. */
    @SerializedName("lottery_type")
    public int lotteryType;
}
