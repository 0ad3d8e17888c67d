package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPMediaModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The users allowed to speak (user_active_res) with their streams.
 */
public class LPResRoomActiveUserListModel extends LPResRoomModel {

    @SerializedName("user_list")
    public List<LPMediaModel> userList;
}
