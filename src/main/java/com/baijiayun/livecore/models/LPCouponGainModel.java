package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to claiming a coupon: hasPrize 1 when it is the user's now; otherwise errorType says
 * why not (6: claimed already, 7: none left).
 */
public class LPCouponGainModel extends LPDataModel {

    @SerializedName("has_prize")
    public int hasPrize;
    @SerializedName("error_type")
    public int errorType;
}
