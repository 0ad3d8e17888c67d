package com.baijiayun.livecore.models.roomresponse;

/**
 * The users allowed to speak (user_active_res).
 */
public class LPResRoomActiveUserListModel extends LPResRoomModel {
}
