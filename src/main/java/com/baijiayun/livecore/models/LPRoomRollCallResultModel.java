package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The result of a roll call (roll_call_result): who answered, and who on line did not.
 */
public class LPRoomRollCallResultModel extends LPResRoomModel {

    @SerializedName("answered_list")
    public List<LPUserModel> answeredList;

    @SerializedName("absent_list")
    public List<LPUserModel> absentList;
}
