package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A coupon the user holds: the coupon, whether it is used (useState) and whether it expired.
 */
public class LPCouponManagerModel extends LPDataModel {

    @SerializedName("coupon_info")
    public LPCouponInfoModel couponInfo;
    @SerializedName("use_state")
    public int useState;
    @SerializedName("is_expired")
    public boolean isExpired;
}
