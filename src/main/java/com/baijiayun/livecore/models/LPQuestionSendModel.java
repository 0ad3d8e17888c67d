package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A question sent by a user; status holds flags.
 */
public class LPQuestionSendModel extends LPResRoomModel {

    public String id;
    public int status;
    public LPUserModel from;
    public String content;
}
