package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A command lottery: the command the viewers type to take part.
 */
public class LPCommandLotteryModel extends LPResRoomModel {

    public String command;
}
