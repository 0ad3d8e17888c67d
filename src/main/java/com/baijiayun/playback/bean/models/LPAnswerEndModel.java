/*
 * A Gson target and nothing more: each field fills from its annotated key, and absent keys keep
 * Java defaults.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/** answer_end of a recording. */
public class LPAnswerEndModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("is_revoke")
    public boolean isRevoke;
}
