package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;

/**
 * One user forbidden to chat for a time in seconds.
 */
public class LPRoomForbidChatModel extends LPResRoomModel {

    public LPUserModel from;
    public LPUserModel to;
    public long duration;
}
