package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * The result of a lottery.
 */
public class LPLotteryResultModel extends LPResRoomModel {
}
