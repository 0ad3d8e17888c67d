package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The state of a PK vote and who voted.
 */
public class LPPKStatusModel extends LPResRoomModel {

    @SerializedName("user_list")
    public List<LPVoteUserModel> userList;
}
