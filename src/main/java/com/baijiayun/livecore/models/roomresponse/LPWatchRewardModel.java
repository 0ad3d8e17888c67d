/*
 * Gson model of one watching-time reward task, with each field filled from the JSON key its
 * annotation names and plain getters and setters over the public fields. The setters only store
 * values; nothing checks or links the fields, so viewDuration, useViewDuration and isComplete can
 * be set to any combination.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.LPCouponInfoModel;
import com.google.gson.annotations.SerializedName;

/**
 * A watching task of a live show: the reward (points or a coupon) given after watching
 * viewDuration seconds; isComplete 1 once it is taken.
 */
public class LPWatchRewardModel extends LPDataModel {

    @SerializedName("room_id")
    public long roomId;
    /**
     * Kept as text. LPWebServer.requestCompleteWatchRewardTask takes a String giftNum and sends it
     * as gift_num.
     */
    @SerializedName("gift_num")
    public String giftNum;
    @SerializedName("view_duration")
    public long viewDuration;
    @SerializedName("use_view_duration")
    public long useViewDuration;
    /**
     * Null when the reply has no coupon_info object, because Gson leaves missing keys unset.
     */
    @SerializedName("coupon_info")
    public LPCouponInfoModel couponInfo;
    /**
     * Has no SerializedName, so Gson reads it from a JSON key spelled exactly point.
     */
    public int point;
    @SerializedName("gift_type")
    public int giftType;
    @SerializedName("issue_status")
    public int issueStatus;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("is_complete")
    public int isComplete;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public long getViewDuration() {
        return viewDuration;
    }

    public void setViewDuration(long viewDuration) {
        this.viewDuration = viewDuration;
    }

    public long getUseViewDuration() {
        return useViewDuration;
    }

    public void setUseViewDuration(long useViewDuration) {
        this.useViewDuration = useViewDuration;
    }

    public LPCouponInfoModel getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(LPCouponInfoModel couponInfo) {
        this.couponInfo = couponInfo;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public int getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(int issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Reads the raw flag strictly: an isComplete of 1 gives true, while 0, 2 or any other number
     * gives false. Callers get a boolean instead of interpreting getIsComplete themselves.
     */
    public boolean isCompleted() {
        return isComplete == 1;
    }
}
