package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * A user named with "@" in a chat message; the set goes out as "at".
 */
public class LPMessageAtUserModel extends LPDataModel {

    @SerializedName("id")
    public String userId;
    public String number;
    public String name;
}
