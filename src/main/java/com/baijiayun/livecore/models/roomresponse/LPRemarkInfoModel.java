package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * The remarks of a PPT.
 */
public class LPRemarkInfoModel extends LPDataModel {
}
