package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * How far the playback of a class is made.
 */
public class LPPlaybackProcessStatusModel extends LPResRoomModel {
}
