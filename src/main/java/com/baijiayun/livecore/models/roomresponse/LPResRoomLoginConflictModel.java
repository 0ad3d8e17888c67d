package com.baijiayun.livecore.models.roomresponse;

/**
 * The same user logged in elsewhere.
 */
public class LPResRoomLoginConflictModel extends LPResRoomModel {
}
