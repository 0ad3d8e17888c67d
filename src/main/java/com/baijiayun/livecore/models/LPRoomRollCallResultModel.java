package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The result of a roll call (roll_call_result).
 */
public class LPRoomRollCallResultModel extends LPResRoomModel {
}
