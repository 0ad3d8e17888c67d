package com.baijiayun.livecore.models.roomresponse;

/**
 * The answer to a request for the microphone.
 */
public class LPResRoomMicApplyModel extends LPResRoomModel {
}
