package com.baijiayun.livecore.models.roomresponse;

/**
 * A user's data changed (user_update).
 */
public class LPResRoomUserUpdateModel extends LPResRoomModel {
}
