package com.baijiayun.livecore.models.roomresponse;

/**
 * The class ended (class_end).
 */
public class LPResRoomClassEndModel extends LPResRoomModel {
}
