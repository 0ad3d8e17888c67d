/*
 * Response to joining a room by code: the user's role, a room block and its lessons, with the
 * room's enter_params held in the nested Params. The nested Params is the JSON form of entry
 * parameters. One of its constructors copies every field from the parcelable model.Params and
 * turns the boxed room id into text. Room holds the schedule, the entry windows, the private
 * domain and the feature flags as the server reports them.
 */
package com.ixtavan.live.data.model;

import com.baijiayun.videoplayer.AppConstants;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinCodeLoginModel {

    public static class Params{

        @SerializedName("user_role")
        public AppConstants.UserRole userRole;

        @SerializedName("user_name")
        public String userName;

        @SerializedName("user_number")
        public String userNumber;

        @SerializedName("user_avatar")
        public String userAvatar;

        @SerializedName("code")
        public String code;

        @SerializedName("room_id")
        public String roomId;

        @SerializedName("sign")
        public String sign;

        @SerializedName("group_id")
        public int groupId;

        /**
         * Copies all eight fields one to one. A null roomId becomes the text "null" through
         * String.valueOf, and a null params throws NullPointerException.
         */
        public Params(com.ixtavan.live.data.model.Params params) {
            this.userName = params.userName;
            this.roomId = String.valueOf(params.roomId);
            this.userNumber = params.userNumber;
            this.userRole = params.userRole;
            this.userAvatar = params.userAvatar;
            this.sign = params.sign;
            this.code = params.code;
            this.groupId = params.groupId;
        }

        /**
         * Builds entry parameters directly. code is left null and groupId 0, so callers that need
         * them must set them afterwards.
         */
        public Params(String userName, String roomId, String userNumber, AppConstants.UserRole teacher, String userAvator,String sign) {
            this.userName = userName;
            this.roomId = roomId;
            this.userNumber = userNumber;
            this.userRole = teacher;
            this.userAvatar = userAvator;
            this.sign = sign;
        }
    }

    /**
     * type, userName, pwd and ts carry no SerializedName, so Gson matches them by their Java field
     * names.
     */
    public String type;

    @SerializedName("user_role")
    public AppConstants.UserRole userType;

    public String userName;

    public String pwd;

    public long ts;

    @SerializedName("room")
    public Room room;

    @SerializedName("lesson_list")
    public List<LessonDetailEntity> lessonList;

    public static class Room{

        @SerializedName("app_template")
        public int appTemplate;

        /**
         * Boxed, so a missing room_id leaves null rather than 0.
         */
        @SerializedName("room_id")
        public Long roomId;

        //视频直播是否有答疑功能
        @SerializedName("has_question")
        public int hasQustion;

        @SerializedName("question_url")
        public String questionUrl;

        /**
         * 购课链接
         */
        @SerializedName("invitation_url")
        public String invitationUrl;

        @SerializedName("title")
        public String title;

        /**
         * Both times come from the _ts timestamp keys into primitive longs, so an absent key reads
         * as 0.
         */
        @SerializedName("start_time_ts")
        public long startTime;

        @SerializedName("end_time_ts")
        public long endTime;

        @SerializedName("post_enter_time")
        public long postEnterTime;

        @SerializedName("pre_enter_time")
        public long preEnterTime;

        @SerializedName("status")
        public int status;

        @SerializedName("private_domain")
        public String customDomain;
        @SerializedName("hide_bjy_support_message")
        public int hideSupportMessage;

        @SerializedName("class_type")
        public int classType;
        //是否支持售卖
        @SerializedName("enable_live_sell")
        public int liveSellType;

        @SerializedName("is_class_end_status")
        public int isClassEnd;

        /**
         * Holds the room's entry parameters as the nested Params type declared above.
         */
        @SerializedName("enter_params")
        public Params enterParams;

        @SerializedName("enter_type")
        public String enterType;

        @SerializedName("disable_app_tripple_ui")
        public int disableAppTrippleUi;
    }
}
