package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A request for the homework list.
 */
public class LPReqHomeworkAllModel extends LPDataModel {
}
