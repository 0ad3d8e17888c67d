package com.baijiayun.livecore.models.roomresponse;

/**
 * A roll call (roll_call).
 */
public class LPRoomRollCallModel extends LPResRoomModel {
}
