package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An answer sheet (answer_start): its id, whether it is a vote, start time and duration in
 * seconds, the question and the options to choose from.
 */
public class LPAnswerModel extends LPResRoomModel {

    public String id;
    @SerializedName("is_vote")
    public boolean isVote;
    @SerializedName("time_start")
    public long timeStart;
    public long duration;
    public String description;
    public List<String> options;
}
