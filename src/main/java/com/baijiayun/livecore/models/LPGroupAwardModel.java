package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * Awards of the groups (award_group_res).
 */
public class LPGroupAwardModel extends LPResRoomModel {
}
