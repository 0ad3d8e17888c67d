package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;

/**
 * A user came in (user_in), or was made active.
 */
public class LPResRoomUserInModel extends LPResRoomModel {

    public LPUserModel user;
}
