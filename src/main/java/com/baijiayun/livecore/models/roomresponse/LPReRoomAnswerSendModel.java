package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import java.util.List;

/**
 * An answer sent back to a command: which question, the answers and who answers.
 */
public class LPReRoomAnswerSendModel extends LPDataModel {

    public String id;
    public List<String> answers;
    public LPUserModel user;
}
