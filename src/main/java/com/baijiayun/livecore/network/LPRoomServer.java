package com.baijiayun.livecore.network;

/**
 * Every constant below is a message type name for this room connection. Keep each value exactly as
 * written. The constants are private, so renaming one only affects this class. The names do not
 * reliably mirror the values: many _REQ constants hold a "_trigger" string and many _RES constants
 * hold the bare event name, so always check the value.
 */
public class LPRoomServer extends LPWSServer implements RoomServer {
    private static final String LP_ROOM_SERVER_LOGIN_REQ = "login_req";
    private static final String LP_ROOM_SERVER_LOGIN_RES = "login_res";
    private static final String LP_ROOM_SERVER_LOGIN_CONFLICT = "login_conflict";
    private static final String LP_ROOM_SERVER_HEART_BEAT = "heart_beat";
    private static final String LP_ROOM_SERVER_USER_IN = "user_in";
    /**
     * Despite the REQ/RES names, the request value ends in "_trigger" and the reply is plain
     * "user_update". Page change, doc update/add/delete, notice change, class start and end, and
     * homework add and delete follow the same pattern.
     */
    private static final String LP_ROOM_SERVER_USER_UPDATE_REQ = "user_update_trigger";
    private static final String LP_ROOM_SERVER_USER_UPDATE_RES = "user_update";
    private static final String LP_ROOM_SERVER_USER_MORE_REQ = "user_more_req";
    private static final String LP_ROOM_SERVER_USER_MORE_RES = "user_more_res";
    private static final String LP_ROOM_SERVER_USER_OUT = "user_out";
    private static final String LP_ROOM_SERVER_USER_COUNT_CHANGE = "user_count_change";
    private static final String LP_ROOM_SERVER_CALL_SERVICE_REQ = "call_service_req";
    private static final String LP_ROOM_SERVER_USER_STATE_REQ = "user_state_req";
    private static final String LP_ROOM_SERVER_USER_STATE_RES = "user_state_res";

    //房间总控
    private static final String LP_ROOM_SERVER_COMMAND_SEND_REQ = "command_send";
    /**
     * This pair is send and receive, not req and res: "command_send" goes with "command_receive".
     * Gift sending and cloud record commands use the same shape, ending in "_receive" and
     * "_accept" respectively.
     */
    private static final String LP_ROOM_SERVER_COMMAND_SEND_RES = "command_receive";

    //举手和上麦
    private static final String LP_ROOM_SERVER_SPEAK_INVITE_REQ = "speak_invite_req";
    private static final String LP_ROOM_SERVER_SPEAK_INVITE_RES = "speak_invite_res";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_REQ = "speak_apply_req";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_RES = "speak_apply_res";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_DENY = "speak_apply_deny";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_RES_RESULT = "speak_apply_res_result";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_MIX = "media_publish_mix";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_TRIGGER = "media_publish_trigger";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST_EXT = "media_republish_ext";
    /**
     * The publish names differ only by a "re" prefix and an "_ext" or "_trigger" suffix.
     * "media_publish_ext", "media_publish" and "media_publish_ext_trigger" are three separate
     * values, so match on the exact string.
     */
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_EXT = "media_publish_ext";

    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST = "media_publish";

    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_EXT_TRIGGER = "media_publish_ext_trigger";


    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_TRIGGER
            = "media_remote_control_trigger";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL = "media_remote_control";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_DENY
            = "media_remote_control_deny";
    /**
     * The constant name drops "CONTROL", but the value keeps it: "media_remote_control_res".
     */
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_RES
            = "media_remote_control_res";

    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST = "media_republish";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_DENY = "media_publish_deny";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_DENY = "media_republish_deny";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_TRIGGER = "media_republish_trigger";


    //翻页
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_REQ = "page_change_trigger";
    /**
     * "page_change" is the reply, and "page_change_trigger" above is the request. Add and delete
     * use the same trigger-then-plain naming.
     */
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_RES = "page_change";
    private static final String LP_ROOM_SERVER_PAGE_ADD_TRIGGER = "page_add_trigger";
    private static final String LP_ROOM_SERVER_PAGE_ADD = "page_add";
    private static final String LP_ROOM_SERVER_PAGE_DEL_TRIGGER = "page_del_trigger";
    private static final String LP_ROOM_SERVER_PAGE_DEL = "page_del";

    //点名
    private static final String LP_ROOM_SERVER_ROLL_CALL_TRIGGER = "roll_call_trigger";
    private static final String LP_ROOM_SERVER_ROLL_CALL = "roll_call";
    private static final String LP_ROOM_SERVER_ROLL_CALL_RES = "roll_call_res";
    private static final String LP_ROOM_SERVER_ROLL_CALL_FINISH = "roll_call_finish";
    private static final String LP_ROOM_SERVER_ROLL_CALL_RESULT_REQ = "roll_call_result_req";
    private static final String LP_ROOM_SERVER_ROLL_CALL_RESULT = "roll_call_result";

    //鉴权
    private static final String LP_ROOM_SERVER_CHECK_SUPPORT_REQ = "check_support_req";
    private static final String LP_ROOM_SERVER_CHECK_SUPPORT_RES = "check_support_res";

    //板书
    private static final String LP_ROOM_SERVER_SHAPE_ADD_TRIGGER = "shape_add_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_ADD = "shape_add";
    private static final String LP_ROOM_SERVER_SHAPE_DEL_TRIGGER = "shape_del_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_DEL = "shape_del";
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE_TRIGGER = "shape_update_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE = "shape_update";
    private static final String LP_ROOM_SERVER_SHAPE_LASER_TRIGGER = "shape_laser_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_ALL_REQ = "shape_all_req";
    private static final String LP_ROOM_SERVER_SHAPE_ALL_RES = "shape_all_res";
    private static final String LP_ROOM_SERVER_SHAPE_LASER = "shape_laser";
    private static final String LP_ROOM_SERVER_SHAPE_APPEND_TRIGGER = "shape_append_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_APPEND = "shape_append";
    /**
     * This lottery event sits under the whiteboard heading. The section headings group the
     * constants only loosely: lottery names also appear under the answer and quiz headings.
     */
    private static final String LP_ROOM_COMMAND_LOTTERY_HIT_REQ = "command_lottery_hit_req";

    //底图状态
    private static final String LP_ROOM_SERVER_SHAPE_BDS_REPAINT_REQ = "bds_repaint_req";
    private static final String LP_ROOM_SERVER_SHAPE_BDS_REPAINT_RES = "bds_repaint_res";

    // 禁言
    private static final String LP_ROOM_SERVER_FORBID_ALL_TRIGGER = "message_send_forbid_all_trigger";
    private static final String LP_ROOM_SERVER_FORBID_ALL = "message_send_forbid_all";
    private static final String LP_ROOM_SERVER_FORBID_ALL_REQ = "message_send_forbid_all_req";
    private static final String LP_ROOM_SERVER_FORBID_ALL_RES = "message_send_forbid_all_res";
    private static final String LP_ROOM_SERVER_FORBID_CHAT_TRIGGER = "message_send_forbid_trigger";
    private static final String LP_ROOM_SERVER_FORBID_CHAT = "message_send_forbid";
    /**
     * This request value has no "_req" suffix. Its reply is "get_forbid_list_res".
     */
    private static final String LP_ROOM_SERVER_GET_FORBID_LIST = "get_forbid_list";
    private static final String LP_ROOM_SERVER_GET_FORBID_LIST_RES = "get_forbid_list_res";

    // 屏蔽
    private static final String LP_ROOM_SERVER_BLOCKED_USER_FREE_TRIGGER = "blocked_user_free_trigger";
    /**
     * This reply appends "_res" to the whole trigger name instead of replacing the suffix. The
     * free-all reply below is built the same way.
     */
    private static final String LP_ROOM_SERVER_BLOCKED_USER_FREE_TRIGGER_RES = "blocked_user_free_trigger_res";
    private static final String LP_ROOM_SERVER_BLOCKED_USER_LIST_REQ = "blocked_user_list_req";
    private static final String LP_ROOM_SERVER_BLOCKED_USER_LIST_RES = "blocked_user_list_res";
    private static final String LP_ROOM_SERVER_BLOCKED_USER_FREE_ALL_TRIGGER = "blocked_user_free_all_trigger";
    private static final String LP_ROOM_SERVER_BLOCKED_USER_FREE_ALL_TRIGGER_RES = "blocked_user_free_all_trigger_res";


    //PPT权限
    private static final String LP_ROOM_SERVER_STUDENT_PPT_AUTH_TRIGGER = "student_auth_switch_trigger";
    private static final String LP_ROOM_SERVER_STUDENT_PPT_AUTH = "student_auth_switch";

    //严格签到
    private static final String LP_ROOM_SERVER_USER_ACTIVE_REQ = "user_active_req";
    private static final String LP_ROOM_SERVER_USER_ACTIVE_RES = "user_active_res";
    private static final String LP_ROOM_SERVER_MIC_APPLY_REQ = "mic_apply_req";
    private static final String LP_ROOM_SERVER_MIC_APPLY_RES = "mic_apply_res";

    //停止上传视频流
    private static final String LP_ROOM_THROW_SCREEN_STOP = "throw_screen_stop";

    //主讲
    private static final String LP_ROOM_PRESENTER_CHANGE_TRIGGER = "presenter_change_trigger";
    private static final String LP_ROOM_PRESENTER_CHANGE = "presenter_change";
    private static final String LP_ROOM_PRESENTER_CLEAR = "presenter_clear";

    //展台
    private static final String LP_ROOM_SERVER_DOC_UPDATE_REQ = "doc_update_trigger";
    private static final String LP_ROOM_SERVER_DOC_UPDATE_RES = "doc_update";
    private static final String LP_ROOM_SERVER_DOC_DEL_REQ = "doc_del_trigger";
    private static final String LP_ROOM_SERVER_DOC_DEL_RES = "doc_del";
    private static final String LP_ROOM_SERVER_DOC_ADD_REQ = "doc_add_trigger";
    private static final String LP_ROOM_SERVER_DOC_ADD_RES = "doc_add";
    private static final String LP_ROOM_SERVER_DOC_ATTACH_REQ = "doc_attach_req";
    private static final String LP_ROOM_SERVER_DOC_ATTACH_RES = "doc_attach_res";
    private static final String LP_ROOM_SERVER_DOC_DETACH_REQ = "doc_detach_req";
    private static final String LP_ROOM_SERVER_DOC_DETACH_RES = "doc_detach_res";

    private static final String LP_ROOM_SERVER_DOC_ALL_REQ = "doc_all_req";
    private static final String LP_ROOM_SERVER_DOC_ALL_RES = "doc_all_res";
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_REQ = "doc_library_list_req";
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES = "doc_library_list_res";

    //云端清屏
    private static final String LP_ROOM_CLOUD_RECORD_SHAPE_CLEAN_REQ = "record_shape_clean_req";

    //自定义消息
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_SEND = "customcast_send";
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_RECEIVE = "customcast_receive";
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_CACHE_REQ = "customcast_cache_req";
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_CACHE_RES = "customcast_cache_res";

    //广播消息
    private static final String LP_ROOM_SERVER_BROADCAST_SEND = "broadcast_send";
    private static final String LP_ROOM_SERVER_BROADCAST_RECEIVE = "broadcast_receive";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_REQ = "broadcast_cache_req";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_RES = "broadcast_cache_res";

    //公告
    private static final String LP_ROOM_SERVER_NOTICE_REQ = "notice_req";
    private static final String LP_ROOM_SERVER_NOTICE_RES = "notice_res";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_REQ = "notice_change_trigger";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";

    //开课
    private static final String LP_ROOM_SERVER_CLASS_START_REQ = "class_start_trigger";
    private static final String LP_ROOM_SERVER_CLASS_START_RES = "class_start";

    //下课
    private static final String LP_ROOM_SERVER_CLASS_END_REQ = "class_end_trigger";
    private static final String LP_ROOM_SERVER_CLASS_END_RES = "class_end";

    //作业
    private static final String LP_ROOM_SERVER_HOMEWORK_ADD_REQ = "homework_add_trigger";
    private static final String LP_ROOM_SERVER_HOMEWORK_ADD_RES = "homework_add";
    private static final String LP_ROOM_SERVER_HOMEWORK_DEL_REQ = "homework_del_trigger";
    private static final String LP_ROOM_SERVER_HOMEWORK_DEL_RES = "homework_del";
    private static final String LP_ROOM_SERVER_HOMEWORK_ALL_REQ = "homework_all_req";
    private static final String LP_ROOM_SERVER_HOMEWORK_ALL_RES = "homework_all_res";
    /**
     * The value ends in "_notice", a suffix that no other constant in this class uses.
     */
    private static final String LP_ROOM_SERVER_HOMEWORK_SYNC = "homework_sync_notice";

    // 连麦房间重连
    private static final String LP_ROOM_RELOAD = "room_reload";

    // 专注度检测
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_REQ = "attention_detection_start_trigger";
    /**
     * This REQ holds "attention_detection_start_trigger" and its RES holds
     * "attention_detection_start". The end event has only a RES constant. The report constant is
     * named REQ but its value has no suffix at all.
     */
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_RES = "attention_detection_start";
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_ALERT_REQ = "attention_detection_alert_trigger";
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_ALERT_RES = "attention_detection_alert";
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_END_RES = "attention_detection_end";
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_REPORT_REQ = "attention_detection_report";

    // 切换全员可见
    private static final String LP_ROOM_SERVER_CLASS_SWITCH = "class_switch";
    /**
     * The trigger is declared after its plain event here. The order of declarations carries no
     * meaning.
     */
    private static final String LP_ROOM_SERVER_CLASS_SWITCH_TRIGGER = "class_switch_trigger";

    /**
     * Only the trigger value is declared for the class type change. No plain "class_type_change"
     * constant exists in this class.
     */
    private static final String LP_ROOM_SERVER_CLASS_TYPE_CHANGE_TRIGGER = "class_type_change_trigger";

    // 房间人数
    private static final String LP_ROOM_USER_ACTIVE_ADD = "user_active_add";
    /**
     * The add has three values: trigger, plain and "_deny". The remove has only a trigger and a
     * plain value.
     */
    private static final String LP_ROOM_USER_ACTIVE_ADD_TRIGGER = "user_active_add_trigger";
    private static final String LP_ROOM_USER_ACTIVE_ADD_DENY = "user_active_add_deny";
    private static final String LP_ROOM_USER_ACTIVE_REMOVE_TRIGGER = "user_active_remove_trigger";
    private static final String LP_ROOM_USER_ACTIVE_REMOVE = "user_active_remove";

    // 回答问题
    private static final String LP_ROOM_ANSWER_START = "answer_start";
    private static final String LP_ROOM_ANSWER_START_TRIGGER = "answer_start_trigger";
    private static final String LP_ROOM_ANSWER_UPDATE = "answer_update";
    private static final String LP_ROOM_ANSWER_END = "answer_end";
    private static final String LP_ROOM_ANSWER_END_TRIGGER = "answer_end_trigger";
    /**
     * This is a lottery event, even though it is listed among the answer constants.
     */
    private static final String LP_ROOM_STANDARD_LOTTERY_END = "standard_lottery_end";
    private static final String LP_ROOM_ANSWER_PULL_REQ = "answer_pull_req";
    private static final String LP_ROOM_ANSWER_PULL_RES = "answer_pull_res";
    private static final String LP_ROOM_ANSWER_RANK_LIST_REQ = "answer_rank_list_req";
    private static final String LP_ROOM_ANSWER_RANK_LIST_RES = "answer_rank_list_res";
    private static final String LP_ANSWER_WAIT_PARTICIPATE_REQ = "answer_wait_participate_req";

    // 学习房间
    private static final String LP_STUDY_ROOM_ACTIVE_USER_STATUS_REQ = "study_room_active_user_status_req";
    private static final String LP_STUDY_ROOM_ACTIVE_USER_STATUS_RES = "study_room_active_user_status_res";
    private static final String LP_STUDY_ROOM_CHANGE = "study_room_change";
    private static final String LP_STUDY_ROOM_CHANGE_TRIGGER = "study_room_change_trigger";

    //题库
    private static final String LP_ROOM_QUIZ_REQ = "quiz_req";
    private static final String LP_ROOM_QUIZ_RES = "quiz_res";
    private static final String LP_ROOM_QUIZ_START = "quiz_start";
    private static final String LP_ROOM_QUIZ_START_TRIGGER = "quiz_start_trigger";
    private static final String LP_ROOM_QUIZ_END = "quiz_end";
    private static final String LP_ROOM_QUIZ_END_TRIGGER = "quiz_end_trigger";
    private static final String LP_ROOM_QUIZ_SOLUTION = "quiz_solution";
    private static final String LP_ROOM_QUIZ_SOLUTION_TRIGGER = "quiz_solution_trigger";
    private static final String LP_ROOM_QUIZ_SUBMIT = "quiz_submit";
    private static final String LP_ROOM_QUIZ_SUBMIT_TOSUPER = "quiz_submit_tosuper";
    /**
     * The lottery begin and abort events are kept with the quiz constants, not with the other
     * lottery names.
     */
    private static final String LP_ROOM_COMMAND_LOTTERY_BEGIN = "command_lottery_begin";
    private static final String LP_ROOM_COMMAND_LOTTERY_ABORT = "command_lottery_abort";
    //小班课父房间
    private static final String LP_ROOM_QUIZ_INFO_REQ = "parent_room_quiz_req";
    /**
     * Both this constant and the REQ above map to "parent_room_quiz_*" values, not to anything
     * spelled "quiz_info".
     */
    private static final String LP_ROOM_QUIZ_INFO_RES = "parent_room_quiz_res";
    /**
     * From here on, the constants cover blocked users, groups, awards and lottery status, not just
     * the parent room named in the heading above.
     */
    private static final String LP_ROOM_BLOCKED_USER = "blocked_user";
    private static final String LP_ROOM_GROUP_MEMBER_UPDATE = "group_member_update";
    private static final String LP_ROOM_GROUP_MEMBER_UPDATE_REQ = "group_member_update_trigger";
    private static final String LP_ROOM_GROUP_INFO_UPDATE_REQ = "group_info_update_trigger";
    private static final String LP_ROOM_GROUP_INFO_UPDATE = "group_info_update";
    /**
     * The value reverses the word order of the constant name: "award_group_req", not
     * "group_award_req". The award info pair likewise begins with "award_group_info".
     */
    private static final String LP_ROOM_GROUP_AWARD_REQ = "award_group_req";
    private static final String LP_ROOM_GROUP_AWARD_RES = "award_group_res";
    private static final String LP_ROOM_GROUP_INFO_AWARD_REQ = "award_group_info_req";
    private static final String LP_ROOM_GROUP_INFO_AWARD_RES = "award_group_info_res";
    /**
     * Only a reply value, "random_select_res", is declared. No matching request constant exists in
     * this class.
     */
    private static final String LP_ROOM_GROUP_RANDOM_SELECT = "random_select_res";
    private static final String LP_ROOM_COMMAND_LOTTERY_STATUS_REQ = "command_lottery_status_req";
    private static final String LP_ROOM_COMMAND_LOTTERY_STATUS_RES = "command_lottery_status_res";

    // 礼物
    private static final String LP_ROOM_SERVER_GIFT_SEND_REQ = "gift_send";
    private static final String LP_ROOM_SERVER_GIFT_RECEIVE_RES = "gift_receive";
    private static final String LP_ROOM_SERVER_MY_GIFT_REQ = "my_gift_req";
    private static final String LP_ROOM_SERVER_MY_GIFT_RES = "my_gift_res";

    private static final String LP_ROOM_GROUP_INFO_REQ = "group_info_req";
    private static final String LP_ROOM_GROUP_INFO = "group_info";
    //云端录制
    private static final String LP_ROOM_CLOUD_RECORD_START_PROCESSING_REQ = "cloud_record_command_send";
    private static final String LP_ROOM_CLOUD_RECORD_START_PROCESSING_RES = "cloud_record_command_accept";
    /**
     * The question constants follow the cloud recording pair but are a separate feature. Their
     * request values end in "_req", while publishing uses "question_pub_trigger" and
     * "question_pub".
     */
    private static final String LP_ROOM_QUESTION_SEND_REQ = "question_send_req";
    private static final String LP_ROOM_QUESTION_SEND_RES = "question_send_res";
    private static final String LP_ROOM_QUESTION_PULL_REQ = "question_pull_req";
    private static final String LP_ROOM_QUESTION_PULL_RES = "question_pull_res";
    private static final String LP_ROOM_QUESTION_PUB_TRIGGER = "question_pub_trigger";
    private static final String LP_ROOM_QUESTION_PUB_RES = "question_pub";

    /**
     * The value contains "switch", which the constant name leaves out:
     * "question_switch_forbid_res".
     */
    private static final String LP_ROOM_QUESTION_FORBID_RES = "question_switch_forbid_res";

    //强制更换主画面
    private static final String LP_ROOM_MIX_SCREEN_CHANGE_REQ = "mix_main_screen_req";
    /**
     * These values are "mix_main_screen_req" and "mix_main_screen_res". The trigger pair below
     * uses "mix_screen_change_trigger" and "mix_screen_change". Despite the similar constant
     * names, they are different events.
     */
    private static final String LP_ROOM_MIX_SCREEN_CHANGE_RES = "mix_main_screen_res";
    //观看者通知别人强制更换主画面
    private static final String LP_ROOM_MIX_SCREEN_CHANGE_TRIGGER = "mix_screen_change_trigger";
    private static final String LP_ROOM_MIX_SCREEN_CHANGE = "mix_screen_change";

    // h5 录制
    private static final String LP_H5_RECORD_ADD_RES = "h5_records_add";
    private static final String LP_H5_RECORD_ALL_REQ = "h5_records_all_req";
    private static final String LP_H5_RECORD_ALL_RES = "h5_records_all_res";
    private static final String LP_H5_SNAP_UPDATE = "h5_snapshot_update";

    //镜像模式相关
    private static final String LP_MIRROR_MODE_LIST_REQ = "mirror_mode_list_req";
    private static final String LP_MIRROR_MODE_LIST_RES = "mirror_mode_list_res";
    private static final String LP_MIRROR_MODE_SWITCH = "mirror_mode_switch";
    /**
     * "mirror_mode_switch_all_trigger" and "mirror_mode_switch_trigger" are separate values. Both
     * pair with the one plain "mirror_mode_switch" value.
     */
    private static final String LP_MIRROR_MODE_SWITCH_ALL_TRIGGER = "mirror_mode_switch_all_trigger";
    private static final String LP_MIRROR_MODE_SWITCH_TRIGGER = "mirror_mode_switch_trigger";

    //PK挑战赛相关
    private static final String LP_PK_STATUS_REQ = "pk_status_req";
    private static final String LP_PK_STATUS_RES = "pk_status_res";
    private static final String LP_PK_START = "pk_start";
    /**
     * The vote follows the trigger-then-plain pattern, "pk_vote_trigger" then "pk_vote". Status
     * uses the _req/_res pair instead.
     */
    private static final String LP_PK_VOTE_TRIGGER = "pk_vote_trigger";
    private static final String LP_PK_VOTE = "pk_vote";
}
