package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * An attention-detection alert (attention_detection_alert).
 */
public class LPAttentionAlertModel extends LPResRoomModel {
}
