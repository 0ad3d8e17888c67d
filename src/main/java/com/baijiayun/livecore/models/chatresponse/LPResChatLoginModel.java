package com.baijiayun.livecore.models.chatresponse;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The chat server's reply to login.
 */
public class LPResChatLoginModel extends LPResRoomModel {

    public int code;
}
