package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The end of attention detection (attention_detection_end).
 */
public class LPAttentionEndModel extends LPResRoomModel {
}
