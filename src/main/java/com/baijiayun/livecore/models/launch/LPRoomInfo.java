/*
 * Carries the room settings read by Gson, each field filled from the key its annotation names,
 * plus two small nested holders for the custom blackboard colour and background image. Callers
 * read the public fields directly, so a key missing from the JSON leaves its field at the Java
 * default: false, 0 or null.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The room as enter-room returns it in "class_data" (merged with the mobile settings).
 */
public class LPRoomInfo extends LPDataModel {

    @SerializedName("room_id")
    public long roomId;
    public String title;
    /** The class's scheduled start, in seconds since the epoch. */
    @SerializedName("start_time")
    public long startTime;
    /**
     * Enum-typed, like mediaType below; if Gson meets a value matching no constant, the field is
     * left null.
     */
    @SerializedName("room_type")
    public LPConstants.LPRoomType roomType;
    @SerializedName("link_capability")
    public int linkCapability;
    @SerializedName("audio_codec")
    public int audioCodec;
    @SerializedName("webrtc_type")
    public int webRTCType;
    /**
     * Kept as an int rather than a boolean, like newGroupLive and enableGroupUsersPublic, so it
     * holds whatever number the JSON carries.
     */
    @SerializedName("is_group_live")
    public int isGroupLive;
    @SerializedName("new_group_live")
    public int newGroupLive;
    @SerializedName("enable_group_users_public")
    public int enableGroupUsersPublic;
    @SerializedName("enable_group_chat_public")
    public boolean enableGroupChatPublic;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    @SerializedName("forbidden_end_types")
    public List<Integer> forbiddenEndTypes;
    @SerializedName("is_mock_live")
    public boolean isMockLive;
    @SerializedName("is_push_live")
    public boolean isPushLive;
    @SerializedName("is_pull_live")
    public boolean isPullLive;
    @SerializedName("is_mix_stream")
    public boolean isMixStream;
    @SerializedName("is_study_room")
    public boolean isStudyRoom;
    @SerializedName("media_type")
    public LPConstants.LPMediaType mediaType;
    @SerializedName("warming_up_video")
    public LPWarmingUpVideoModel warmingUpVideo;
    @SerializedName("is_live_room_view_gift_open")
    public boolean isLiveRoomViewGiftOpen;
    @SerializedName("custom_color")
    public LPCustomColor customColor;
    @SerializedName("custom_decorate")
    public LPCustomDecorate customDecorate;
    @SerializedName("graphic_live_config")
    public LPGraphicLiveConfigModel graphicLiveConfig;

    /**
     * Holder for the "custom_color" object; only its blackboard colour string is read.
     */
    public static class LPCustomColor extends LPDataModel {
        @SerializedName("blackboard_color")
        public String blackboardColor;
    }

    /**
     * Holder for the "custom_decorate" object; only its background image string is read.
     */
    public static class LPCustomDecorate extends LPDataModel {
        @SerializedName("bg_img")
        public String bgImg;
    }
}
