package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * Settings reported to a debug command.
 */
public class LPRoomDebugDataModel extends LPDataModel {
}
