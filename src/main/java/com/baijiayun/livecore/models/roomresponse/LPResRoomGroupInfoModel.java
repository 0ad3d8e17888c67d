package com.baijiayun.livecore.models.roomresponse;

/**
 * The groups of the class.
 */
public class LPResRoomGroupInfoModel extends LPResRoomModel {
}
