package com.baijiayun.livecore.models.checksupport;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * What the room server supports (check_support_res).
 */
public class LPResCheckSupportModel extends LPResRoomModel {
}
