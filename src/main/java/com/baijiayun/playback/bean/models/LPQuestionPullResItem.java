package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One question thread; bit 0 of status marks a question that is shown. */
public class LPQuestionPullResItem {
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public int status;
    @SerializedName("item_list")
    public List<LPQuestionPullListItem> itemList;
}
