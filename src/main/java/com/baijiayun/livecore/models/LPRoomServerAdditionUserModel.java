package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * Who sends a signal: sent with every room-server request as "signal_send_by".
 */
public class LPRoomServerAdditionUserModel extends LPDataModel {

    @SerializedName("id")
    public String userId;
    @SerializedName("group")
    public int groupId;
    public String number;
    public LPConstants.LPUserType type;
}
