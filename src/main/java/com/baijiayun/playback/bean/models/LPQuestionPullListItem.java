package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

/** One entry (question or reply) of a question thread. */
public class LPQuestionPullListItem {
    @SerializedName("content")
    public String content;
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("time")
    public long time;
}
