package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The end of an answer sheet (answer_end).
 */
public class LPAnswerEndModel extends LPResRoomModel {
}
