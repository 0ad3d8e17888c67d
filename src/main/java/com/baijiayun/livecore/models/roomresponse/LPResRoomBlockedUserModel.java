package com.baijiayun.livecore.models.roomresponse;

/**
 * A user shut out of the room.
 */
public class LPResRoomBlockedUserModel extends LPResRoomModel {
}
