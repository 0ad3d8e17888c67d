/*
 * Builds the short user form sent with chat messages, either parsed from JSON or copied from a
 * full user by newLPUserModel.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.google.gson.annotations.SerializedName;

/**
 * The short form of a user that goes with a chat message as "from" or "to_user".
 */
public class LPSignalUserModel extends LPDataModel {

    @SerializedName("id")
    public String userId;
    public String number;
    public String name;
    public String avatar;
    public LPConstants.LPUserType type;
    @SerializedName("end_type")
    public LPConstants.LPEndType endType;
    public int group;

    /**
     * Copies the seven user fields one by one from the given user, which must not be null or the
     * first getter throws.
     */
    public static LPSignalUserModel newLPUserModel(IUserModel user) {
        LPSignalUserModel model = new LPSignalUserModel();
        model.userId = user.getUserId();
        model.number = user.getNumber();
        model.name = user.getName();
        model.avatar = user.getAvatar();
        model.type = user.getType();
        model.endType = user.getEndType();
        model.group = user.getGroup();
        return model;
    }
}
