package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * Extra data of a chat message: an image's type, url and size, or the gift or cash of a reward.
 */
public class LPMessageDataModel extends LPDataModel {

    public String type;
    public String url;
    public int width;
    public int height;
    public String price;
    @SerializedName("gift_name")
    public String giftName;
    @SerializedName("gift_img")
    public String giftImg;
    @SerializedName("is_float")
    public int isFloat;
}
