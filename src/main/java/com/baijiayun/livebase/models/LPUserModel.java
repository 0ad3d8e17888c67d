/*
 * Gson fills these fields from the user objects of the room servers, and the getters serve
 * IUserModel so that other code can read a user through that interface. Any key missing from a
 * message leaves its field at the Java default, which is null, 0 or false.
 */
package com.baijiayun.livebase.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.google.gson.annotations.SerializedName;
import java.util.Date;

/**
 * A user as the room servers send and receive it: the keys "id", "number", "name", "avatar",
 * "type", "end_type" and "group" are the ones the servers also write by hand.
 */
public class LPUserModel extends LPDataModel implements IUserModel {

    @SerializedName("id")
    public String userId;
    public String number;
    public String name;
    public String avatar;
    /**
     * This can be null after parsing when a message carries no "type". Only the three-argument
     * constructor sets it directly.
     */
    public LPConstants.LPUserType type;
    @SerializedName("end_type")
    public LPConstants.LPEndType endType;
    /**
     * A missing "group" key leaves this at 0, and getGroup() returns it unchanged.
     */
    @SerializedName("group")
    public int groupId;
    public LPConstants.LPUserState status;
    @SerializedName("audio_state")
    public LPConstants.MediaState audioState;
    @SerializedName("video_state")
    public LPConstants.MediaState videoState;
    @SerializedName("join_time")
    public Date joinTime;
    @SerializedName("replace_user_number")
    public String replaceUserNumber;
    @SerializedName("is_audition")
    public boolean isAudition;
    public int audition_duration;
    @SerializedName("ext_info")
    public String extraInfo;
    @SerializedName("custom_str")
    public String customStr;
    @SerializedName("camera_cover")
    public String cameraCover;

    public LPUserModel() {
    }

    /**
     * This leaves userId, number and every other field unset. parseSignEnterRoomModel assigns
     * number afterwards.
     */
    public LPUserModel(String name, String avatar, LPConstants.LPUserType type) {
        this.name = name;
        this.avatar = avatar;
        this.type = type;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type;
    }

    @Override
    public LPConstants.LPEndType getEndType() {
        return endType;
    }

    @Override
    public int getGroup() {
        return groupId;
    }
}
