package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * Awards given to a group.
 */
public class LPGroupInfoAwardModel extends LPResRoomModel {
}
