package com.baijiayun.livecore.models.roomresponse;

/**
 * The users shut out of the room.
 */
public class LPResRoomBlockedUserListMOdel extends LPResRoomModel {
}
