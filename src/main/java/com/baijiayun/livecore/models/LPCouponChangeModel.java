package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * Which coupons of a live show are handed out now (the room broadcast under the coupon popup key):
 * the coupon to pop up (empty: none), the batch numbers the coupon list shows as waiting, and how
 * long the popup stays open after a claim.
 */
public class LPCouponChangeModel extends LPDataModel {

    @SerializedName("popup_coupon_id")
    public String popupCouponId;
    @SerializedName("show_ids")
    public String[] showIds = new String[0];
    /** The seconds the popup stays open after a claim; 0 for no limit. */
    @SerializedName("close_time")
    public long closeTime;
    /** The change came from the room's broadcast cache (given before the user came in). */
    public transient boolean isFromCache;
}
