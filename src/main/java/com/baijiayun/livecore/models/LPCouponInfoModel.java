/*
 * Carries one coupon's terms as Gson reads them: its batch number and title, type, money fields in
 * fen, the validity window and the holder's use and expiry state. It has no behaviour of its own.
 * LPCouponManagerModel nests it as couponInfo next to its own useState and isExpired fields.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A coupon of a live show. Money is in fen; discount is the rate as text.
 */
public class LPCouponInfoModel extends LPDataModel {

    @SerializedName("coupon_batch_no")
    public String couponBatchNo;
    @SerializedName("coupon_title")
    public String couponTitle;
    /**
     * Gson maps the JSON value to an LPConstants constant and leaves null when no constant
     * matches, so check for null before switching on it.
     */
    public LPConstants.CouponType type;
    public int money;
    @SerializedName("mini_charge_money")
    public int miniChargeMoney;
    /**
     * Kept as text, so the rate stays exactly as the server sent it instead of being parsed into a
     * number.
     */
    public String discount;
    @SerializedName("draw_validity_day")
    public int drawValidityDay;
    @SerializedName("validity_time_type")
    public int validityTimeType;
    @SerializedName("valid_start_time")
    public String validStartTime;
    @SerializedName("valid_end_time")
    public String validEndTime;
    @SerializedName("use_state")
    public int useState;
    @SerializedName("is_expired")
    public boolean isExpired;
    @SerializedName("unused_total")
    public int unusedTotal;
}
