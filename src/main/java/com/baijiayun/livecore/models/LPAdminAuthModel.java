package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * What an assistant may do in the room: start and end class, draw.
 */
public class LPAdminAuthModel extends LPDataModel {

    @SerializedName("class_start_end")
    public boolean classStartEnd;
    public boolean painter;
}
