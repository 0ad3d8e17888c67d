package com.baijiayun.livecore.models.roomresponse;

/**
 * More users of the user list (user_more_res).
 */
public class LPResRoomUserMoreModel extends LPResRoomModel {
}
