package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A question published to all; status holds flags, owner the number of who asked.
 */
public class LPQuestionPubModel extends LPResRoomModel {

    public String id;
    public int status;
    public String owner;
}
