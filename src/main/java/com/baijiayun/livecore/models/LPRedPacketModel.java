package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A red packet of a live show.
 */
public class LPRedPacketModel extends LPResRoomModel {
}
