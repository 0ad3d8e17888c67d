package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * Whether the cloud recording runs.
 */
public class LPCheckRecordStatusModel extends LPResRoomModel {
}
