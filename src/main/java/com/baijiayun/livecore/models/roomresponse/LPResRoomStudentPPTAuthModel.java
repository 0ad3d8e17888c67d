package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Students allowed to turn PPT pages, or one user allowed to work the H5 courseware.
 */
public class LPResRoomStudentPPTAuthModel extends LPResRoomModel {

    @SerializedName("user_number")
    public String userNumber;
    public boolean auth;
}
