package com.baijiayun.livecore.models.roomresponse;

/**
 * Several shapes of a page.
 */
public class LPResRoomShapeMultipleModel extends LPResRoomModel {
}
