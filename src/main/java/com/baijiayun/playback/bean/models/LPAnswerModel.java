package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** answer_start of a recording: the answer sheet the teacher handed out. */
public class LPAnswerModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("options")
    public List<String> options;
    @SerializedName("duration")
    public long duration;
    @SerializedName("description")
    public String description;
}
