/*
 * Gson target naming the invited user and an int invite code, kept as the server sent it.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/** speak_invite of a recording. */
public class LPSpeakInviteModel extends LPDataModel {
    @SerializedName("to")
    public String to;
    @SerializedName("invite")
    public int invite;
}
