package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A red packet put out by the teacher.
 */
public class PublishRedPacketModel extends LPResRoomModel {
}
