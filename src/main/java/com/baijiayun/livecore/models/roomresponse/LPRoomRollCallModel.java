package com.baijiayun.livecore.models.roomresponse;

/**
 * A roll call (roll_call): seconds to answer in.
 */
public class LPRoomRollCallModel extends LPResRoomModel {

    public int timeout;
}
