/*
 * Holds one reward as Gson reads or writes it under the keys its annotations name; callers use the
 * public fields directly.
 */
package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A reward sent: type 1 cash, 2 gift; money in fen.
 */
public class LPRewardModel extends LPDataModel {

    @SerializedName("reward_name")
    public String rewardName;
    /**
     * A whole count of fen, e.g. 150 for 1.50 yuan.
     */
    public int money;
    public int type;
    @SerializedName("custom_img")
    public String customImg;
    @SerializedName("special_effects")
    public int specialEffects;
    @SerializedName("is_float")
    public boolean isFloat;
    public String token;
    @SerializedName("gift_url")
    public String giftUrl;
}
