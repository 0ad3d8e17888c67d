package com.baijiayun.livecore.models.roomresponse;

/**
 * A request to show this user is active.
 */
public class LPResActiveModel extends LPResRoomModel {
}
