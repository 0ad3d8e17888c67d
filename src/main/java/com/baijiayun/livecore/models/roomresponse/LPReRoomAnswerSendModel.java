package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * What this client answers to a debug command.
 */
public class LPReRoomAnswerSendModel extends LPDataModel {
}
