package com.baijiayun.livecore.models.roomresponse;

/**
 * A document added (doc_add).
 */
public class LPResRoomDocAddModel extends LPResRoomModel {
}
