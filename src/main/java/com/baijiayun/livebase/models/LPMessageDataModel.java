package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * Extra data of a chat message; a reward message carries the gift or cash amount here.
 */
public class LPMessageDataModel extends LPDataModel {

    public String price;
    @SerializedName("gift_name")
    public String giftName;
    @SerializedName("gift_img")
    public String giftImg;
    @SerializedName("is_float")
    public int isFloat;
}
