package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * An invitation to speak (1) or its withdrawal (0) for a user, and who sent it.
 */
public class LPSpeakInviteModel extends LPResRoomModel {

    public String to;
    public String from;
    public int invite;
}
