package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.google.gson.annotations.SerializedName;

/**
 * The room server's reply to login_req: code 0 is success; timestamp is the server time in
 * seconds; switchClass 1 means the whole class is in the parent room.
 */
public class LPResRoomLoginModel extends LPResRoomModel {

    public int code;
    public long timestamp;
    @SerializedName("switch_class")
    public int switchClass;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("answer")
    public LPAnswerModel answerModel;
    public boolean started;
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("presenter_id")
    public String presenterId;
    @SerializedName("admin_auth")
    public LPAdminAuthModel adminAuth;
}
