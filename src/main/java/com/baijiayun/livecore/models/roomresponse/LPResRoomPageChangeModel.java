package com.baijiayun.livecore.models.roomresponse;

/**
 * The page shown changed (page_change).
 */
public class LPResRoomPageChangeModel extends LPResRoomModel {
}
