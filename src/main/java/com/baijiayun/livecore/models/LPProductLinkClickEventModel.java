package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A click on a product link, reported when the partner asks for it.
 */
public class LPProductLinkClickEventModel extends LPDataModel {

    @SerializedName("product_link")
    public String productLink;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_number")
    public String userNumber;
}
