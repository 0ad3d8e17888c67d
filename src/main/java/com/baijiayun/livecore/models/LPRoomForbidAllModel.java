package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * 全员禁言Model
 */
public class LPRoomForbidAllModel extends LPResRoomModel {
    /**
     * from用户信息
     */
    @SerializedName("from")
    public LPUserModel from;
    /**
     * 时长
     */
    @SerializedName("duration")
    public int duration;
    /**
     * 禁言人群
     */
    @SerializedName("group")
    public int group;
}
