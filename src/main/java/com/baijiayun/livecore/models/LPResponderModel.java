package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * A responder round: its start (responder_start: the seconds students wait before they may
 * answer) and its end (responder_end: the student who answered first, none when the teacher
 * ended it).
 */
public class LPResponderModel extends LPResRoomModel {

    @SerializedName("prepare_time")
    public int prepareTime;

    @SerializedName("user")
    public LPUserModel user;
}
