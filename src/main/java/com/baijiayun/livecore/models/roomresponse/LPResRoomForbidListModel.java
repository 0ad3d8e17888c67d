package com.baijiayun.livecore.models.roomresponse;

/**
 * The users forbidden to chat.
 */
public class LPResRoomForbidListModel extends LPResRoomModel {
}
