package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The order a reward made: its code, or the flag that the reward settings changed before it was
 * placed (the reward is then to be retried).
 */
public class LPRewardResultModel extends LPDataModel {

    @SerializedName("order_code")
    public String code;
    @SerializedName("is_config_change")
    public boolean isConfigChange;
}
