/*
 * Carries the homework-upload switch; the no-argument constructor serves Gson, and the boolean one
 * builds an instance with the switch set.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Whether students may upload homework.
 */
public class LPAllowUploadHomeworkModel extends LPResRoomModel {

    @SerializedName("allow_upload")
    public boolean allowUpload;

    public LPAllowUploadHomeworkModel() {
    }

    public LPAllowUploadHomeworkModel(boolean allowUpload) {
        this.allowUpload = allowUpload;
    }
}
