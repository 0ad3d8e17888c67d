/*
 * Result of entering a room by code. It inherits every Course field and adds the user's role, the
 * pre-entry time, a private domain and a support-message flag. Its constructor only forwards to
 * Course's five-argument constructor, and Gson fills the remaining fields.
 */
package com.ixtavan.live.data.model;

import com.ixtavan.live.data.Course;
import com.baijiayun.videoplayer.AppConstants;
import com.google.gson.annotations.SerializedName;

public class CodeLoginModel extends Course {
    @SerializedName("user_role")
    public AppConstants.UserRole userType;

    @SerializedName("pre_enter_time")
    public long preEnterTime;

    @SerializedName("private_domain")
    public String customDomain;

    @SerializedName("hide_bjy_support_message")
    public int hideSupportMessage;

    public CodeLoginModel(String title, AppConstants.MediaType type, long startTime, long endTime, int maxStudent) {
        super(title, type, startTime, endTime, maxStudent);
    }
}
