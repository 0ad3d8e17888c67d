package com.baijiayun.livecore.models.roomresponse;

/**
 * Chat forbidden for all.
 */
public class LPRoomForbidChatAllModel extends LPResRoomModel {
}
