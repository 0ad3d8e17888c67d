package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A page of questions.
 */
public class LPQuestionPullResModel extends LPResRoomModel {
}
