package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;

/**
 * A student asks to speak.
 */
public class LPResRoomStuSpeakApplyModel extends LPResRoomModel {

    public LPUserModel from;
}
