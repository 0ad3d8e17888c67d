package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A gift of a live show (or cash, with neither name nor image), its price in yuan and how it
 * shows.
 */
public class LPLiveRewardConfigModel extends LPDataModel {

    public String name;
    @SerializedName("img_url")
    public String imgUrl;
    public float price;
    @SerializedName("special_effects")
    public int specialEffects;
    @SerializedName("is_float")
    public boolean isFloat;
    @SerializedName("gift_url")
    public String giftUrl;
    @SerializedName("is_show")
    public boolean isShow;

    public LPLiveRewardConfigModel() {
    }

    public LPLiveRewardConfigModel(String imgUrl, boolean isFloat, String name) {
        this.imgUrl = imgUrl;
        this.isFloat = isFloat;
        this.name = name;
    }

    public LPLiveRewardConfigModel(String name, String imgUrl, int specialEffects) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.specialEffects = specialEffects;
    }
}
