package com.baijiayun.livecore.models.roomresponse;

/**
 * All documents of the room (doc_all_res).
 */
public class LPResRoomDocAllModel extends LPResRoomModel {
}
