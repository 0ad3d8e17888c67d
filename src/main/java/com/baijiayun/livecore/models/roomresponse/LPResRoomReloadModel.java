package com.baijiayun.livecore.models.roomresponse;

/**
 * The room asks clients to reload.
 */
public class LPResRoomReloadModel extends LPResRoomModel {
}
