package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * Link state reported to a debug command.
 */
public class LPRoomDebugDataLinkInfoModel extends LPDataModel {
}
