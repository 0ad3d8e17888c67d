package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The result of a lottery: its prize and the users who won it.
 */
public class LPLotteryResultModel extends LPResRoomModel {
    /** 1 for a command lottery. */
    @SerializedName("lottery_type")
    public int lotteryType;
    public String name;
    @SerializedName("user_list")
    public List<LPUserModel> userList;
}
