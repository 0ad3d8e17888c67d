package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The state of relaying this class to another room (transfer_class_*_res).
 */
public class LPBroadcastModel extends LPResRoomModel {
}
