package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The ranking of an answer sheet (answer_rank_list_res).
 */
public class LPAnswerRankModel extends LPResRoomModel {
}
