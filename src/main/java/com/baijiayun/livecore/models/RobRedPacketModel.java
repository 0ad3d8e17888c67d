package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A grab at a red packet.
 */
public class RobRedPacketModel extends LPResRoomModel {
}
