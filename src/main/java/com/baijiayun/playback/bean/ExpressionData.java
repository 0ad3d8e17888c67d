package com.baijiayun.playback.bean;

import com.baijiayun.livebase.models.LPExpressionModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of appapi/playback/getExpressionInfo: the chat expressions of the class. */
public class ExpressionData {
    @SerializedName("list")
    public List<LPExpressionModel> list;
}
