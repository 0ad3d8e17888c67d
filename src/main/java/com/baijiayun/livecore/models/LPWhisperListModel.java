package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The users one whispered with.
 */
public class LPWhisperListModel extends LPResRoomModel {
}
