package com.baijiayun.livecore.models.roomresponse;

/**
 * A student asks to speak.
 */
public class LPResRoomStuSpeakApplyModel extends LPResRoomModel {
}
