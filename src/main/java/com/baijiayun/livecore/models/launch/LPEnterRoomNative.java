/*
 * Maps the enter-room reply with Gson: each SerializedName gives the JSON key, and a key the reply
 * lacks leaves the field at its Java default (null, 0 or false). The nested types describe parts
 * of the reply: the user, the parent room with its own user and token, the sub rooms, and the
 * partner settings with their watermark, master-server and loading-logo types. partnerConfig stays
 * a raw JsonObject, so its keys are not checked when the reply is read, only when it is later
 * turned into LPPartnerConfig.
 */
package com.baijiayun.livecore.models.launch;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPIpAddress;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Map;

/**
 * The reply of enter-room: the room ("class_data"), the partner settings ("partner_config",
 * kept as JSON and parsed into LPPartnerConfig once merged), the user as the server sees it,
 * the parent room of a group class and the token for the room server.
 */
public class LPEnterRoomNative extends LPDataModel {

    /**
     * Read from class_data; LPParentRoomInfo uses the same type under the same key for the parent
     * room.
     */
    @SerializedName("class_data")
    public LPRoomInfo roomInfo;
    /**
     * Kept as an untyped JsonObject, so a bad or unknown value in it does not fail the parsing of
     * the rest of the reply.
     */
    @SerializedName("partner_config")
    public JsonObject partnerConfig;
    @SerializedName("user_data")
    public LPEnterRoomUser userData;
    /**
     * Null when the reply has no parent_room_info key.
     */
    @SerializedName("parent_room_info")
    public LPParentRoomInfo parentRoomInfo;
    /**
     * Null when the reply has no sub_room_list key; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("sub_room_list")
    public List<LPSubRoomModel> subRoomList;
    @SerializedName("partner_id")
    public String partnerId;
    public String token;
    @SerializedName("special_environment")
    public String specialEnvironment;

    /**
     * The user as the server records it; isAudition and auditionDuration come as ints, so audition
     * is tested by comparing numbers, not as a boolean.
     */
    public static class LPEnterRoomUser extends LPDataModel {
        public String number;
        public String name;
        public String avatar;
        /**
         * An LPUserType enum; Gson turns a value that matches no constant into null, so a new type
         * from the server reads as null.
         */
        public LPConstants.LPUserType type;
        @SerializedName("group_id")
        public int groupId;
        @SerializedName("is_audition")
        public int isAudition;
        @SerializedName("audition_duration")
        public int auditionDuration;
        /**
         * The Java name differs from the key, so code and JSON use different names for the same
         * value.
         */
        @SerializedName("ext_info")
        public String extraInfo;
    }

    /**
     * The user in the parent (large) room of a group class, with the parent room's token.
     */
    public static class LPEnterRoomParentUser extends LPEnterRoomUser {
        public String token;
    }

    /**
     * The parent room and its user use the same class_data and user_data keys as the outer reply,
     * with the user parsed as LPEnterRoomParentUser so its token is kept as well.
     */
    public static class LPParentRoomInfo extends LPDataModel {
        @SerializedName("class_data")
        public LPRoomInfo parentRoomInfo;
        @SerializedName("user_data")
        public LPEnterRoomParentUser enterRoomParentUser;
    }

    /**
     * roomId is a long while groupId is an int, matching how each is declared here.
     */
    public static class LPSubRoomModel extends LPDataModel {
        @SerializedName("group_id")
        public int groupId;
        @SerializedName("room_id")
        public long roomId;
        public String title;
    }

    /**
     * Watermark drawn over camera videos.
     */
    public static class LPWaterMark extends LPDataModel {
        public String url;
        public int pos;
    }

    /**
     * The master server: its url (and wss address) and backup addresses.
     */
    public static class LPMasterServerConfig extends LPDataModel {
        public String url;
        @SerializedName("wss_ip")
        public String wssIp;
        /**
         * Backup addresses, each parsed as an LPIpAddress.
         */
        public List<LPIpAddress> proxy;
    }

    /**
     * Read from small_course_logo in the partner settings: the addresses of a custom loading icon
     * and background.
     */
    public static class LPSmallCourseLogo extends LPDataModel {
        @SerializedName("loading_custom_icon_url")
        public String loadingCustomIconUrl;
        @SerializedName("loading_bg_url")
        public String loadingBgUrl;
    }

    /**
     * The partner's settings for the room.
     */
    public static class LPPartnerConfig extends LPDataModel {
        /**
         * Read from the key ms and parsed as LPMasterServerConfig.
         */
        public LPMasterServerConfig ms;
        /**
         * An untyped map, so Gson fills it with generic values: numbers arrive as Double and
         * nested objects as maps, and callers must cast them.
         */
        @SerializedName("ms_config")
        public Map<Object, Object> msConfig;
        /**
         * Many switches in this class are ints, like this one, while others are booleans; an int
         * switch must be compared with a number, and a JSON true or false for it would not parse.
         */
        @SerializedName("live_udp_foreign_proxy")
        public int liveUDPForeignProxy;
        @SerializedName("live_tcp_foreign_proxy")
        public int liveTCPForeignProxy;
        /**
         * An LPLinkType enum; a value Gson cannot match to a constant becomes null, so callers
         * should check for null before using it.
         */
        @SerializedName("live_teacher_preferred_link_type")
        public LPConstants.LPLinkType liveTeacherPreferredLinkType;
        @SerializedName("live_link_type_consistency")
        public int liveLinkTypeConsistency;
        /**
         * A string, not a boolean, so it is compared as text.
         */
        @SerializedName("enable_multi_whiteboard")
        public String enableMultiWhiteboard;
        /**
         * An array of award kinds; an entry is enabled only when its isEnable is 1.
         */
        @SerializedName("award_config")
        public LPAwardConfig[] awardConfig;
        /**
         * Other picture hosts kept next to the default one below.
         */
        @SerializedName("backup_pic_hosts")
        public List<String> backupPicHosts;
        @SerializedName("default_pic_host")
        public String defaultPicHost;
        @SerializedName("display_accumulate_users")
        public int displayAccumulateUsers;
        public List<LPExpressionModel> expressions;
        /**
         * A TemplateType enum; as with the link type above, an unknown value parses to null.
         */
        @SerializedName("template_name")
        public LPConstants.TemplateType templateName;
        @SerializedName("enable_generate_course_exp")
        public int enableGenerateCourseExp;
        @SerializedName("audition_end_tip")
        public String auditionEndTip;
        @SerializedName("audition_end_link")
        public String auditionEndLink;
        @SerializedName("enable_show_shape_append_cursor")
        public boolean enableShowShapeAppendCursor;
        @SerializedName("disable_drawing_doodle_in_handwriting_style")
        public boolean disableDrawingDoodleInHandwritingStyle;
        @SerializedName("live_ppt_webview_url")
        public String livePPTWebViewUrl;
        /**
         * Parsed as LPWaterMark: an image address and an int position.
         */
        @SerializedName("water_mark")
        public LPWaterMark waterMark;
        @SerializedName("mcu_video_ratio")
        public String mcuVideoRatio;
        @SerializedName("chat_check_expire_time_ms")
        public long chatCheckExpireTimeMS;
        @SerializedName("live_class_switch_keep_group_new")
        public int liveClassSwitchKeepGroupNew;
        @SerializedName("webrtc2tcp_delay_v2")
        public float webrtc2TcpDelayV2;
        @SerializedName("enable_blive")
        public boolean enableBLive;
        @SerializedName("customize_teacher_label")
        public String customizeTeacherLabel;
        @SerializedName("customize_assistant_label")
        public String customizeAssistantLabel;
        /**
         * An int code, not a boolean.
         */
        @SerializedName("live_show_type")
        public int liveShowType;
        @SerializedName("enable_1v1_teacher_off_stage")
        public boolean enable1v1TeacherOffStage;
        @SerializedName("enable_attach_phone_camera")
        public boolean enableAttachPhoneCamera;
        @SerializedName("enable_use_bonus_points")
        public boolean enableUseBonusPoints;
        @SerializedName("enable_assistant_roll_call")
        public boolean enableAssistantRollCall;
        @SerializedName("broadcast_trigger_speed")
        public int broadcastTriggerSpeed;
        @SerializedName("enable_student_operate_paint")
        public boolean enableStudentOperatePaint;
        @SerializedName("enable_erase_teacher_paint")
        public boolean enableEraseTeacherPaint;
        @SerializedName("hide_bjy_support_message")
        public int hideBJYSupportMessage;
        /**
         * An int code rather than a boolean switch.
         */
        @SerializedName("invite_speak_type")
        public int inviteSpeakType;
        @SerializedName("customer_default_exception_message")
        public String customerDefaultExceptionMessage;
        @SerializedName("live_default_mix_template")
        public String liveDefaultMixTemplate;
        @SerializedName("enable_red_packet")
        public int enableRedPacket;
        @SerializedName("enable_switch_mirror_mode")
        public boolean enableSwitchMirrorMode;
        @SerializedName("live_max_speakers")
        public int liveMaxSpeakers;
        @SerializedName("enable_live_sell_share_button_hide")
        public boolean enableLiveSellShareButtonHide;
        @SerializedName("enable_live_sell_recommend_product_popup")
        public boolean enableLiveSellrecommendProductPopup;
        @SerializedName("product_custom_rename")
        public String productCustomRename;
        /**
         * An int code; its values are not named in this class.
         */
        @SerializedName("live_default_cdn_resolution")
        public int liveDefaultCdnResolution;
        @SerializedName("is_enable_auto_video_fullscreen")
        public boolean isEnableAutoVideoFullscreen;
        @SerializedName("distinguish_chat_identity")
        public boolean distinguishChatIdentity;
        @SerializedName("enable_share")
        public boolean enableShare;
        @SerializedName("live_hide_record_status")
        public int liveHideRecordStatus;
        @SerializedName("use_secret_cloud_record")
        public boolean useSecretCloudRecord;
        /**
         * Set to a non-null default, so when the key is absent this field is not null and can be
         * read without a null check, unlike the other strings here.
         */
        @SerializedName("disable_live_room_bottom_menus")
        public String disableLiveRoomBottomMenus = "";
        @SerializedName("enable_use_home_work")
        public int enableUseHomeWork;
        @SerializedName("enable_student_camera")
        public boolean enableStudentCamera;
        @SerializedName("enable_tip_on_off_stage_mic")
        public boolean enableTipOnOffStageMic;
        @SerializedName("live_hide_student_camera")
        public int liveHideStudentCamera;
        @SerializedName("industry_type")
        public int industryType;
        @SerializedName("enable_turn_off_all_active_users")
        public boolean enableTurnOffAllActiveUsers;
        @SerializedName("use_secret_msg_send_forbid")
        public boolean useSecretMsgSendForbid;
        @SerializedName("message_tab_title")
        public String messageTabTitle;
        @SerializedName("enable_live_question_answer")
        public int enableLiveQuestionAnswer;
        /**
         * Parsed as LPSmallCourseLogo; null when the key is absent.
         */
        @SerializedName("small_course_logo")
        public LPSmallCourseLogo smallCourseLogo;
        @SerializedName("logo_prefix")
        public String logoPrefix;
        /**
         * Kept as text; this class does no colour parsing.
         */
        @SerializedName("progress_text_color")
        public String progressTextColor;
        @SerializedName("progress_bar_color")
        public String progressBarColor;
        @SerializedName("enable_live_sell_interaction_like")
        public boolean enableLiveSellInteractionLike;
        @SerializedName("enable_control_coupon_entry")
        public boolean enableControlCouponEntry;
        @SerializedName("enable_show_luckybag_cache")
        public boolean enableShowLuckybagCache;
        @SerializedName("enable_control_hidden_coupon_uncalimed_list")
        public boolean enableControlHiddenCouponUncalimedList;
        @SerializedName("product_speak_btn_text")
        public String productSpeakBtnText;
        @SerializedName("is_webrtc_stream_aspect_ratio_fill")
        public boolean isWebrtcStreamAspectRatioFill;
        /**
         * Despite the is prefix this is an int, so it is compared with a number like the other int
         * switches.
         */
        @SerializedName("is_enable_switch_presenter")
        public int isEnableSwitchPresenter;
        @SerializedName("hide_function_doushen")
        public boolean hideFunctionDoushen;
        @SerializedName("hide_function_xunlong")
        public boolean hideFunctionXunlong;
        /**
         * The custom webpage size and position for landscape and, under the _portrait keys, for
         * portrait are read as float arrays of whatever length the JSON gives; this class does not
         * check their length.
         */
        @SerializedName("live_custom_webpage_size")
        public float[] liveCustomWebpageSize;
        @SerializedName("live_custom_webpage_position")
        public float[] liveCustomWebpagePosition;
        @SerializedName("live_custom_webpage_size_portrait")
        public float[] liveCustomWebpageSizePortrait;
        @SerializedName("live_custom_webpage_position_portrait")
        public float[] liveCustomWebpagePositionPortrait;
        @SerializedName("enable_show_others_award")
        public boolean enableShowOthersAward;
        @SerializedName("enable_auto_close_old_presenter_media")
        public boolean enableAutoCloseOldPresenterMedia;
        @SerializedName("enable_show_ppt_with_assist_camera_on")
        public boolean enableShowPPTWithAssistCameraOn;
        @SerializedName("enable_product_link_click_data_report")
        public boolean enableProductLinkClickDataReport;
        @SerializedName("enable_video_preview_before_class")
        public boolean enableVideoPreviewBeforeClass;
        /**
         * A boolean read from support_720p; false when the key is absent.
         */
        @SerializedName("support_720p")
        public boolean support720p;
        @SerializedName("live_disable_grant_student_brush")
        public int liveDisableGrantStudentBrush;
        @SerializedName("enable_speak_use_discuss_template")
        public boolean enableSpeakUseDiscussTemplate;
        /**
         * An int, although the name reads like a boolean.
         */
        @SerializedName("is_video_main")
        public int isVideoMain;
        @SerializedName("is_h5_template_in_ppt_major")
        public boolean isH5TemplateInPPTMajor;
        @SerializedName("live_enable_use_hand_writing_board")
        public boolean liveEnableUseHandWritingBoard;
        /**
         * Last of the partner switches; like every boolean here it is false when the key is
         * missing.
         */
        @SerializedName("enable_hide_other_student_video")
        public boolean enableHideOtherStudentVideo;
    }
}
