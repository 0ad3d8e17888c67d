package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * Whether questions are forbidden.
 */
public class LPQuestionForbidResModel extends LPResRoomModel {
}
