package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A class-report task.
 */
public class LPExpReportTaskModel extends LPDataModel {
}
