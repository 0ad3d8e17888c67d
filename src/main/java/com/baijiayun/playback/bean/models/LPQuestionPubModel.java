package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** question_pub of a recording: a question published or changed. */
public class LPQuestionPubModel extends LPDataModel {
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public int status;
    @SerializedName("content")
    public List<LPQuestionPullListItem> content;
}
