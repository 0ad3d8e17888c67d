/*
 * Carries a user's number, name and role for a homework upload. The SerializedName annotations map
 * the fields to the JSON keys number, name and role. copyData builds an instance from an
 * IUserModel, and the setters allow later edits.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.google.gson.annotations.SerializedName;

public class LPUploadHomeworkUserModel {

    @SerializedName("number")
    String userNumber;

    @SerializedName("name")
    String userName;

    @SerializedName("role")
    LPConstants.LPUserType userType;

    public LPUploadHomeworkUserModel(String userNumber, String userName, LPConstants.LPUserType userType) {
        this.userNumber = userNumber;
        this.userName = userName;
        this.userType = userType;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public LPConstants.LPUserType getUserType() {
        return userType;
    }

    public void setUserType(LPConstants.LPUserType userType) {
        this.userType = userType;
    }

    /**
     * Returns null for a null user instead of throwing, so callers must check the result.
     * Otherwise it copies the number, name and type unchanged.
     */
    public static LPUploadHomeworkUserModel copyData(IUserModel iUserModel) {
        if (iUserModel == null) {
            return null;
        }

        return new LPUploadHomeworkUserModel(iUserModel.getNumber(), iUserModel.getName(), iUserModel.getType());
    }

}
