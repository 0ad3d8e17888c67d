/*
 * Collects the fields of an enter-room request; callers fill the public fields, and Gson writes
 * each one under the snake_case key its annotation names.
 */
package com.baijiayun.livecore.models.request;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * The fields of an enter-room request by room id and sign.
 */
public class LPReqEnterRoomModel extends LPDataModel {

    @SerializedName("room_id")
    public long roomId;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("user_name")
    public String userName;
    /**
     * An int code, while replaceUserRole below is a String.
     */
    @SerializedName("user_role")
    public int userRole;
    @SerializedName("user_avatar")
    public String userAvatar;
    /**
     * Has no annotation, so its JSON key is the field name itself.
     */
    public String sign;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("dual_teacher")
    public int dualTeacher;
    @SerializedName("custom_str")
    public String customString;
    @SerializedName("user_status")
    public int userStatus;
    @SerializedName("replace_user_role")
    public String replaceUserRole;
}
