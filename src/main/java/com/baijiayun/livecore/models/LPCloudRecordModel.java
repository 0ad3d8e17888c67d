package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.request.LPReqCloudRecordModel;

/**
 * A cloud-record request sent as a broadcast: the request and the broadcast options.
 */
public class LPCloudRecordModel extends LPDataModel {

    /** The broadcast key the room keeps the record state under (LPGlobalViewModel.KEY_CLOUD_RECORD). */
    public String key = "cloud_record";

    public LPReqCloudRecordModel value;
    public LPRecordOptionModel options;

    public static class LPRecordOptionModel extends LPDataModel {
        public boolean all;
        public boolean cache;
    }
}
