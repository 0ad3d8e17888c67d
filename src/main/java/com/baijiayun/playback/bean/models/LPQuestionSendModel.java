/*
 * Gson target for one asked question: its id, status code, text, asker and time, with no logic;
 * status and time keep the server's raw numbers.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

/** question_send_res of a recording: a question a student asked. */
public class LPQuestionSendModel extends LPDataModel {
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public int status;
    @SerializedName("content")
    public String content;
    @SerializedName("from")
    public LPUserModel from;
    @SerializedName("time")
    public long time;
}
