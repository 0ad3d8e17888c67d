package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * Whether chat is forbidden for all.
 */
public class LPRoomForbidChatResult extends LPDataModel {
}
