package com.baijiayun.livecore.models.roomresponse;

/**
 * The members of a group changed.
 */
public class LPResRoomGroupMemberModel extends LPResRoomModel {
}
