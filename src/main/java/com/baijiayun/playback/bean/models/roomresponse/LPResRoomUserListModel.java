/*
 * Gson model of a user signal of a recording: the user it concerns and the room's user count.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;
import com.google.gson.annotations.SerializedName;

/** user_in / user_out / user_count_change of a recording. */
public class LPResRoomUserListModel extends LPResRoomModel {
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("user_count")
    public int userCount;
}
