package com.baijiayun.livecore.models.roomresponse;

/**
 * The state of users (user_state_res).
 */
public class LPResRoomUserStateModel extends LPResRoomModel {
}
