package com.baijiayun.livecore.models.launch;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * One kind of award (like) a teacher can give; isEnable 1 marks it enabled.
 */
public class LPAwardConfig extends LPDataModel {

    public String key;
    public String name;
    @SerializedName("is_enable")
    public int isEnable;
}
