/*
 * Share settings for a room, parsed from JSON, with a separate ShareModel set for each role.
 * getShareResult chooses the set for a given user role.
 */
package com.ixtavan.live.data.model;

import com.baijiayun.videoplayer.AppConstants;
import com.google.gson.annotations.SerializedName;

public class ShareResultModel {

    @SerializedName("room_id")
    public String roomId;

    public ShareResult share_content;


    public static class ShareResult {
        //老师的分享内容
        public ShareModel share_teacher;

        //助教的分享内容
        public ShareModel share_admin;

        //学生的分享内容
        public ShareModel share_student;
    }


    /**
     * STUDENT, TEACHER and ASSISTANT map to share_student, share_teacher and share_admin. Any
     * other role gets a new ShareModel whose fields are all null.
     */
    public ShareModel getShareResult(AppConstants.UserRole role) {

        if(role == AppConstants.UserRole.STUDENT) {
            return share_content.share_student;
        }
        else if(role == AppConstants.UserRole.TEACHER) {
            return share_content.share_teacher;
        }
        else if(role == AppConstants.UserRole.ASSISTANT) {
            return share_content.share_admin;
        }
        else {
            return new ShareModel();
        }
    }
}
