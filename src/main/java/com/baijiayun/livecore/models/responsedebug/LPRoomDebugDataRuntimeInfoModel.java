package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * Runtime state reported to a debug command.
 */
public class LPRoomDebugDataRuntimeInfoModel extends LPDataModel {
}
