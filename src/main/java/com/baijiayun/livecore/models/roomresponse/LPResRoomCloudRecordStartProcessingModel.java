package com.baijiayun.livecore.models.roomresponse;

/**
 * Cloud recording started to be processed.
 */
public class LPResRoomCloudRecordStartProcessingModel extends LPResRoomModel {
}
