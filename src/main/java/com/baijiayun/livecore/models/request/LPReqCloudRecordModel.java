package com.baijiayun.livecore.models.request;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import java.util.Map;

/**
 * Start (1) or stop (0) cloud recording, who asks and the class information.
 */
public class LPReqCloudRecordModel extends LPDataModel {

    public int status;
    public String trigger;
    public Map<String, Object> class_info;
    public LPConstants.LPUserType operator;
}
