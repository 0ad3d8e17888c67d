package com.baijiayun.livecore.models.roomresponse;

/**
 * A document of the library detached from the room.
 */
public class LPResRoomDocDetachModel extends LPResRoomModel {
}
