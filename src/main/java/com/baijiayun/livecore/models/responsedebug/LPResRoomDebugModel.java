package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

/**
 * A debug command for this client (command_receive).
 */
public class LPResRoomDebugModel extends LPResRoomModel {
}
