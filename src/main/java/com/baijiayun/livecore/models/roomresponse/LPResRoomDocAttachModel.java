package com.baijiayun.livecore.models.roomresponse;

/**
 * A document of the library attached to the room.
 */
public class LPResRoomDocAttachModel extends LPResRoomModel {
}
