package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.HashMap;

/**
 * The awards of every user, keyed by user number.
 */
public class LPAwardAllRecord extends LPDataModel {

    @SerializedName("record_award")
    public HashMap<String, LPAwardUserInfo> recordAward;
}
