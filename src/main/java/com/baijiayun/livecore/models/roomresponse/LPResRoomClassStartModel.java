package com.baijiayun.livecore.models.roomresponse;

/**
 * The class started (class_start).
 */
public class LPResRoomClassStartModel extends LPResRoomModel {
}
