package com.baijiayun.livecore.models.roomresponse;

/**
 * A request to turn a user's audio or video on or off, and its answer.
 */
public class LPResRoomMediaControlModel extends LPResRoomModel {
}
