package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * How far a class report is made.
 */
public class LPExpReportProgressModel extends LPDataModel {
}
