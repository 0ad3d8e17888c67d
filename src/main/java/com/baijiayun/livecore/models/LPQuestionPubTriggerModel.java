package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A request to publish a question.
 */
public class LPQuestionPubTriggerModel extends LPResRoomModel {
}
