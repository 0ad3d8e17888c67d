package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A request to repaint a board.
 */
public class LPReqBdsRepaintModel extends LPDataModel {
}
