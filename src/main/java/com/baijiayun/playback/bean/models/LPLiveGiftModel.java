/*
 * Gift record that Gson fills from the gid, url, count, name and user_id keys. Three transient
 * fields carry local display data: two image resource values and a showBig flag.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

public class LPLiveGiftModel extends LPDataModel {

    @SerializedName("gid")
    public int giftId;
    @SerializedName("url")
    public String url;
    @SerializedName("count")
    public int count;
    @SerializedName("name")
    public String name;
    @SerializedName("user_id")
    public String userId;
    /**
     * transient keeps these fields out of Gson serialization and deserialization, so after parsing
     * they stay 0 or false until the constructor or a setter assigns them.
     */
    public transient int imgResId;
    public transient int bigImgResId;
    public transient boolean showBig;

    /**
     * Builds a locally defined gift from only the id and the display fields. url, name and userId
     * stay null and count stays 0 until their setters run.
     */
    public LPLiveGiftModel(int giftId, int imgResId, int bigImgResId, boolean showBig) {
        this.giftId = giftId;
        this.imgResId = imgResId;
        this.bigImgResId = bigImgResId;
        this.showBig = showBig;
    }

    public int getImgResId() {
        return imgResId;
    }

    public int getBigImgResId() {
        return bigImgResId;
    }

    public boolean isShowBig() {
        return showBig;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setBigImgResId(int bigImgResId) {
        this.bigImgResId = bigImgResId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
