package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

/**
 * An answer sheet (answer_start): its id, whether it is a vote, start time and duration in
 * seconds.
 */
public class LPAnswerModel extends LPResRoomModel {

    public String id;
    @SerializedName("is_vote")
    public boolean isVote;
    @SerializedName("time_start")
    public long timeStart;
    public long duration;
}
