/*
 * Groups branch halls under one shared label name; Gson fills both fields from the snake_case
 * JSON.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The branch halls under one label.
 */
public class LPBranchHallListInfo extends LPDataModel {

    @SerializedName("label_name")
    public String labelName;
    public List<LPBranchHallInfo> list;
}
