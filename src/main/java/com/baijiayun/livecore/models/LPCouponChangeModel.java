package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * Which coupons of a live show are handed out now (the room broadcast under the coupon popup key):
 * the coupon to pop up (empty: none) and the batch numbers the coupon list shows as waiting.
 */
public class LPCouponChangeModel extends LPDataModel {

    @SerializedName("popup_coupon_id")
    public String popupCouponId;
    @SerializedName("show_ids")
    public String[] showIds = new String[0];
    /** The change came from the room's broadcast cache (given before the user came in). */
    public transient boolean isFromCache;
}
