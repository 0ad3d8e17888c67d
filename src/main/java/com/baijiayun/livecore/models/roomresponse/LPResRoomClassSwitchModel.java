package com.baijiayun.livecore.models.roomresponse;

/**
 * The class moved to another room.
 */
public class LPResRoomClassSwitchModel extends LPResRoomModel {

    public int status;
}
