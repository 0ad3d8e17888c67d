/*
 * Gson model of one further page of the room's user list, with a flag telling whether more pages
 * follow.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * More users of the user list (user_more_res).
 */
public class LPResRoomUserMoreModel extends LPResRoomModel {

    @SerializedName("user_list")
    public List<LPUserModel> userList;
    @SerializedName("has_more")
    public boolean hasMore;
}
