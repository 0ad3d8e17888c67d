package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.google.gson.JsonObject;

/**
 * A command for this client (command_receive), e.g. a "logout" under "command_type".
 */
public class LPResRoomDebugModel extends LPResRoomModel {

    public JsonObject data;
}
