/*
 * Turns classroom actions into JSON messages sent over a WebSocket, and turns incoming room-server
 * messages into typed events for subscribers. Requests are built as JsonObjects and pass through
 * sendRequest(JsonObject), which copies in the common parameters and an NTP-corrected ts before
 * writing the text. sendRequestOrigin is a raw-text variant, used only for quiz submissions.
 * Incoming text reaches onMessage, which either hands it to handleMessage at once or, in mix mode,
 * parks selected types in messageQueue for a 150 ms timer to release after the context's buffer
 * time. handleMessage looks up the listener for the message_type, builds its model and replays
 * doc, page and user messages to a ReplaySubject, while connection state drives a 10-second
 * heartbeat and onFailure walks the backup address list.
 */
package com.baijiayun.livecore.network;

import android.text.TextUtils;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.BJYWSServer;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.context.LPSDKContextImpl;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPAwardAllRecord;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPCloudRecordModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeListModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPPresenterChangeModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPResponderModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.LPVoteUserModel;
import com.baijiayun.livecore.models.checksupport.LPResCheckSupportModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPReqHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAddModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.request.LPReqCloudRecordModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPReqBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPReqStickMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPResBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserListMOdel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAttachModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDetachModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocLibraryListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMicApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatAllModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomRollCallModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import com.baijiayun.network.webscoket.IBJNetworkClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.ReplaySubject;
import okio.ByteString;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * 在线教室IM通信；房间服务器，通过websocket。Title: 课堂相关服务
 * <p>
 * Sends room commands over the WebSocket as JSON objects, each tagged with a "message_type".
 * Every JsonObject request goes through sendRequest(JsonObject), which adds the shared fields and a
 * timestamp before writing it; none of the request methods return a result or wait for a reply.
 * Each room-server event is exposed as a stream, and every getter binds one event name to the
 * model class its payload is parsed into. A stream is created on the first request and the same
 * instance is returned on later calls, so all subscribers to one event share one emitter bound to
 * this server.
 * <p>
 * Every constant below is a message type name for this room connection. Keep each value exactly as
 * written. The constants are private, so renaming one only affects this class. The names do not
 * reliably mirror the values: many _REQ constants hold a "_trigger" string and many _RES constants
 * hold the bare event name, so always check the value.
 */
public class LPRoomServer extends LPWSServer implements RoomServer {
    /**
     * login() sends login_req with the speak state, token, server name, a support block and the
     * user. getObservableOfLogin reads the login_res reply, and getObservableOfLoginConfict reads
     * login_conflict.
     */
    private static final String LP_ROOM_SERVER_LOGIN_REQ = "login_req";
    private static final String LP_ROOM_SERVER_LOGIN_RES = "login_res";
    private static final String LP_ROOM_SERVER_LOGIN_CONFLICT = "login_conflict";
    /**
     * requestHeart sends heart_beat every 10 seconds while connected. handleMessage does not warn
     * when no listener exists for this type, and printMessage does not log it.
     */
    private static final String LP_ROOM_SERVER_HEART_BEAT = "heart_beat";
    /**
     * user_in and user_out are the only events here built with Flowable.create and a BUFFER
     * strategy. Like every type starting with user, they are also pushed to the replay subject
     * once a listener exists.
     */
    private static final String LP_ROOM_SERVER_USER_IN = "user_in";
    /**
     * All three requestUserUpdate overloads send user_update_trigger with an update_keys list and
     * a matching user object. getObservableOfUserUpdate reads user_update.
     */
    private static final String LP_ROOM_SERVER_USER_UPDATE_REQ = "user_update_trigger";
    private static final String LP_ROOM_SERVER_USER_UPDATE_RES = "user_update";
    /**
     * requestUserMore sends user_more_req, with its page argument in a member named count.
     * getObservableOfUserMore reads user_more_res.
     */
    private static final String LP_ROOM_SERVER_USER_MORE_REQ = "user_more_req";
    private static final String LP_ROOM_SERVER_USER_MORE_RES = "user_more_res";
    private static final String LP_ROOM_SERVER_USER_OUT = "user_out";
    private static final String LP_ROOM_SERVER_USER_COUNT_CHANGE = "user_count_change";
    /**
     * requestServiceCall sends call_service_req with the user number, user id and class id as
     * separate members.
     */
    private static final String LP_ROOM_SERVER_CALL_SERVICE_REQ = "call_service_req";
    /**
     * requestUserState sends user_state_req for one user number. getObservableOfUserState reads
     * the user_state_res reply.
     */
    private static final String LP_ROOM_SERVER_USER_STATE_REQ = "user_state_req";
    private static final String LP_ROOM_SERVER_USER_STATE_RES = "user_state_res";

    //房间总控
    private static final String LP_ROOM_SERVER_COMMAND_SEND_REQ = "command_send";
    /**
     * command_send carries kick-out, throw-screen-stop, link-feedback, answer and debug replies,
     * each with its own data object and from and to addressing. command_receive is the incoming
     * side, read by getObservableOfCommandReceive.
     */
    private static final String LP_ROOM_SERVER_COMMAND_SEND_RES = "command_receive";

    //举手和上麦
    private static final String LP_ROOM_SERVER_SPEAK_INVITE_REQ = "speak_invite_req";
    /**
     * sendSpeakInviteReq sends speak_invite_req, and getObservableOfSpeakInvite listens on that
     * same type, so the invite goes out and comes in under one name. sendSpeakInviteRes answers
     * with speak_invite_res and a confirm value.
     */
    private static final String LP_ROOM_SERVER_SPEAK_INVITE_RES = "speak_invite_res";
    /**
     * requestStuSpeakApply sends speak_apply_req, the type getObservableOfStuSpeakApply also
     * listens on. responseStuSpeakApply answers with speak_apply_res: speak_state 0 accepts and 1
     * refuses.
     */
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_REQ = "speak_apply_req";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_RES = "speak_apply_res";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_DENY = "speak_apply_deny";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_RES_RESULT = "speak_apply_res_result";
    /**
     * requestMediaPublish, requestMediaPublishExt and requestMediaRepublish send the _trigger
     * types. The bare media_publish, media_publish_ext, media_republish and media_republish_ext
     * types come in as Flowables and are held back in mix mode.
     */
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_MIX = "media_publish_mix";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_TRIGGER = "media_publish_trigger";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST_EXT = "media_republish_ext";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_EXT = "media_publish_ext";

    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST = "media_publish";

    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_EXT_TRIGGER = "media_publish_ext_trigger";


    /**
     * requestMediaRemoteControlTrigger sends media_remote_control_trigger. sendRemoteControl
     * answers with media_remote_control_res, carrying audio_on and video_on for one user id.
     */
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_TRIGGER
            = "media_remote_control_trigger";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL = "media_remote_control";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_DENY
            = "media_remote_control_deny";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_RES
            = "media_remote_control_res";

    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST = "media_republish";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_DENY = "media_publish_deny";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_DENY = "media_republish_deny";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_TRIGGER = "media_republish_trigger";


    //翻页
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_REQ = "page_change_trigger";
    /**
     * requestPageChange, requestPageAdd and requestPageDel send the _trigger types. page_change,
     * page_add and page_del come in as Flowables; they are delayed in mix mode and, because they
     * start with page, replayed to the JS command subject.
     */
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_RES = "page_change";
    private static final String LP_ROOM_SERVER_PAGE_ADD_TRIGGER = "page_add_trigger";
    private static final String LP_ROOM_SERVER_PAGE_ADD = "page_add";
    private static final String LP_ROOM_SERVER_PAGE_DEL_TRIGGER = "page_del_trigger";
    private static final String LP_ROOM_SERVER_PAGE_DEL = "page_del";

    //点名
    private static final String LP_ROOM_SERVER_ROLL_CALL_TRIGGER = "roll_call_trigger";
    /**
     * startRollCall sends roll_call_trigger with a duration and group. responseRollCall answers
     * with roll_call_res, endRollCall sends roll_call_finish, and requestRollCallResult asks for
     * results with roll_call_result_req.
     */
    private static final String LP_ROOM_SERVER_ROLL_CALL = "roll_call";
    private static final String LP_ROOM_SERVER_ROLL_CALL_RES = "roll_call_res";
    private static final String LP_ROOM_SERVER_ROLL_CALL_FINISH = "roll_call_finish";
    private static final String LP_ROOM_SERVER_ROLL_CALL_RESULT_REQ = "roll_call_result_req";
    private static final String LP_ROOM_SERVER_ROLL_CALL_RESULT = "roll_call_result";

    //鉴权
    private static final String LP_ROOM_SERVER_CHECK_SUPPORT_REQ = "check_support_req";
    /**
     * requestCheckSupport sends check_support_req with no members of its own. check_support_res is
     * a Flowable read by getObservableOfSupportCheck.
     */
    private static final String LP_ROOM_SERVER_CHECK_SUPPORT_RES = "check_support_res";

    //板书
    private static final String LP_ROOM_SERVER_SHAPE_ADD_TRIGGER = "shape_add_trigger";
    /**
     * Each shape request has an s_-prefixed variant that is chosen when its isB flag is true.
     * Those s_ types are written as literals inside the request methods and have no constant here.
     */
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
     * requestCommandLottery sends command_lottery_hit_req with the number given by the caller.
     */
    private static final String LP_ROOM_COMMAND_LOTTERY_HIT_REQ = "command_lottery_hit_req";

    //底图状态
    private static final String LP_ROOM_SERVER_SHAPE_BDS_REPAINT_REQ = "bds_repaint_req";
    /**
     * requestBdsRepaint sends bds_repaint_req built from its model. getObservableOfBdsRepaint
     * reads the bds_repaint_res reply.
     */
    private static final String LP_ROOM_SERVER_SHAPE_BDS_REPAINT_RES = "bds_repaint_res";

    // 禁言
    private static final String LP_ROOM_SERVER_FORBID_ALL_TRIGGER = "message_send_forbid_all_trigger";
    /**
     * requestForbidAll and requestForbidChat send the _trigger types. requestForbidChatAll sends
     * message_send_forbid_all_req, and requestForbidList sends get_forbid_list.
     */
    private static final String LP_ROOM_SERVER_FORBID_ALL = "message_send_forbid_all";
    private static final String LP_ROOM_SERVER_FORBID_ALL_REQ = "message_send_forbid_all_req";
    private static final String LP_ROOM_SERVER_FORBID_ALL_RES = "message_send_forbid_all_res";
    private static final String LP_ROOM_SERVER_FORBID_CHAT_TRIGGER = "message_send_forbid_trigger";
    private static final String LP_ROOM_SERVER_FORBID_CHAT = "message_send_forbid";
    private static final String LP_ROOM_SERVER_GET_FORBID_LIST = "get_forbid_list";
    private static final String LP_ROOM_SERVER_GET_FORBID_LIST_RES = "get_forbid_list_res";

    // 屏蔽
    private static final String LP_ROOM_SERVER_BLOCKED_USER_FREE_TRIGGER = "blocked_user_free_trigger";
    /**
     * requestBlockedUserFree, requestBlockUserList and requestBlockUserFreeAll send these
     * requests. Each _res reply has its own getter.
     */
    private static final String LP_ROOM_SERVER_BLOCKED_USER_FREE_TRIGGER_RES = "blocked_user_free_trigger_res";
    private static final String LP_ROOM_SERVER_BLOCKED_USER_LIST_REQ = "blocked_user_list_req";
    private static final String LP_ROOM_SERVER_BLOCKED_USER_LIST_RES = "blocked_user_list_res";
    private static final String LP_ROOM_SERVER_BLOCKED_USER_FREE_ALL_TRIGGER = "blocked_user_free_all_trigger";
    private static final String LP_ROOM_SERVER_BLOCKED_USER_FREE_ALL_TRIGGER_RES = "blocked_user_free_all_trigger_res";


    //PPT权限
    private static final String LP_ROOM_SERVER_STUDENT_PPT_AUTH_TRIGGER = "student_auth_switch_trigger";
    /**
     * requestStudentPPTAuth sends student_auth_switch_trigger with a cache flag.
     * getObservableOfStudentPPTAuth reads student_auth_switch.
     */
    private static final String LP_ROOM_SERVER_STUDENT_PPT_AUTH = "student_auth_switch";

    //严格签到
    private static final String LP_ROOM_SERVER_USER_ACTIVE_REQ = "user_active_req";
    /**
     * requestUserActive sends user_active_req. sendMicApplyReq sends mic_apply_req with the
     * current user as from, and getObservableOfMicApply reads the reply.
     */
    private static final String LP_ROOM_SERVER_USER_ACTIVE_RES = "user_active_res";
    private static final String LP_ROOM_SERVER_MIC_APPLY_REQ = "mic_apply_req";
    private static final String LP_ROOM_SERVER_MIC_APPLY_RES = "mic_apply_res";

    //停止上传视频流
    private static final String LP_ROOM_THROW_SCREEN_STOP = "throw_screen_stop";

    //主讲
    private static final String LP_ROOM_PRESENTER_CHANGE_TRIGGER = "presenter_change_trigger";
    /**
     * requestSwitchPresenter sends presenter_change_trigger with presenter_id.
     * getObservableOfPresenterChange reads presenter_change.
     */
    private static final String LP_ROOM_PRESENTER_CHANGE = "presenter_change";
    private static final String LP_ROOM_PRESENTER_CLEAR = "presenter_clear";

    //展台
    private static final String LP_ROOM_SERVER_DOC_UPDATE_REQ = "doc_update_trigger";
    /**
     * Every incoming doc_* type here, like the page_* types, is replayed by handleMessage to the
     * JS command subject, because the replay test matches the doc prefix.
     */
    private static final String LP_ROOM_SERVER_DOC_UPDATE_RES = "doc_update";
    private static final String LP_ROOM_SERVER_DOC_DEL_REQ = "doc_del_trigger";
    private static final String LP_ROOM_SERVER_DOC_DEL_RES = "doc_del";
    private static final String LP_ROOM_SERVER_DOC_ADD_REQ = "doc_add_trigger";
    private static final String LP_ROOM_SERVER_DOC_ADD_RES = "doc_add";
    private static final String LP_ROOM_SERVER_DOC_ATTACH_REQ = "doc_attach_req";
    private static final String LP_ROOM_SERVER_DOC_ATTACH_RES = "doc_attach_res";
    private static final String LP_ROOM_SERVER_DOC_DETACH_REQ = "doc_detach_req";
    private static final String LP_ROOM_SERVER_DOC_DETACH_RES = "doc_detach_res";

    /**
     * requestDocAll sends doc_all_req and adds relation_class while broadcasting.
     * requestDocLibraryList sends doc_library_list_req with no other members.
     */
    private static final String LP_ROOM_SERVER_DOC_ALL_REQ = "doc_all_req";
    private static final String LP_ROOM_SERVER_DOC_ALL_RES = "doc_all_res";
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_REQ = "doc_library_list_req";
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES = "doc_library_list_res";

    //云端清屏
    private static final String LP_ROOM_CLOUD_RECORD_SHAPE_CLEAN_REQ = "record_shape_clean_req";

    //自定义消息
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_SEND = "customcast_send";
    /**
     * requestCustomCastSend sends customcast_send. customcast_receive and customcast_cache_res
     * come in as buffered Flowables, and neither is delayed in mix mode.
     */
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_RECEIVE = "customcast_receive";
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_CACHE_REQ = "customcast_cache_req";
    private static final String LP_ROOM_SERVER_CUSTOM_CAST_CACHE_RES = "customcast_cache_res";

    //广播消息
    private static final String LP_ROOM_SERVER_BROADCAST_SEND = "broadcast_send";
    /**
     * requestBroadcastSend, requestTurntable, sendClassTime, both requestRecordCourse overloads
     * and requestAward all send broadcast_send. Only requestBroadcastSend goes through the
     * per-minute limit.
     */
    private static final String LP_ROOM_SERVER_BROADCAST_RECEIVE = "broadcast_receive";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_REQ = "broadcast_cache_req";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_RES = "broadcast_cache_res";

    //公告
    private static final String LP_ROOM_SERVER_NOTICE_REQ = "notice_req";
    /**
     * The requestNotice overloads send notice_req. The requestNoticeChange overloads and
     * requestChatSticky send notice_change_trigger.
     */
    private static final String LP_ROOM_SERVER_NOTICE_RES = "notice_res";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_REQ = "notice_change_trigger";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";

    //开课
    private static final String LP_ROOM_SERVER_CLASS_START_REQ = "class_start_trigger";
    /**
     * requestClassStart sends class_start_trigger, with optional camera settings and an optional
     * route of master.
     */
    private static final String LP_ROOM_SERVER_CLASS_START_RES = "class_start";

    //下课
    private static final String LP_ROOM_SERVER_CLASS_END_REQ = "class_end_trigger";
    /**
     * requestClassEnd sends class_end_trigger. Its two-argument overload adds route master, and
     * direct_end when asked, for room managers.
     */
    private static final String LP_ROOM_SERVER_CLASS_END_RES = "class_end";

    //作业
    private static final String LP_ROOM_SERVER_HOMEWORK_ADD_REQ = "homework_add_trigger";
    /**
     * requestHomeworkAdd nests its model under homework. requestHomeworkDel sends homework_id and
     * role. requestHomeworkAll sends its model's fields at the top level.
     */
    private static final String LP_ROOM_SERVER_HOMEWORK_ADD_RES = "homework_add";
    private static final String LP_ROOM_SERVER_HOMEWORK_DEL_REQ = "homework_del_trigger";
    private static final String LP_ROOM_SERVER_HOMEWORK_DEL_RES = "homework_del";
    private static final String LP_ROOM_SERVER_HOMEWORK_ALL_REQ = "homework_all_req";
    private static final String LP_ROOM_SERVER_HOMEWORK_ALL_RES = "homework_all_res";
    private static final String LP_ROOM_SERVER_HOMEWORK_SYNC = "homework_sync_notice";

    // 连麦房间重连
    private static final String LP_ROOM_RELOAD = "room_reload";

    // 专注度检测
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_REQ = "attention_detection_start_trigger";
    /**
     * requestAttentionDetection sends the start trigger with a timeout. requestAttentionAlert
     * sends the alert trigger from its model, and requestAttentionReport sends
     * attention_detection_report with the user.
     */
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_RES = "attention_detection_start";
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_ALERT_REQ = "attention_detection_alert_trigger";
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_ALERT_RES = "attention_detection_alert";
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_END_RES = "attention_detection_end";
    private static final String LP_ROOM_SERVER_ATTENTION_DETECTION_REPORT_REQ = "attention_detection_report";

    // 切换全员可见
    private static final String LP_ROOM_SERVER_CLASS_SWITCH = "class_switch";
    /**
     * requestSwitchClass sends class_switch_trigger. requestQuickSwitchClass sends
     * class_type_change_trigger.
     */
    private static final String LP_ROOM_SERVER_CLASS_SWITCH_TRIGGER = "class_switch_trigger";

    private static final String LP_ROOM_SERVER_CLASS_TYPE_CHANGE_TRIGGER = "class_type_change_trigger";

    // 房间人数
    private static final String LP_ROOM_USER_ACTIVE_ADD = "user_active_add";
    /**
     * requestAddActiveUser and requestRemoveActiveUser send the trigger types. user_active_add and
     * user_active_remove are subscribed in the constructor and re-emitted through
     * BehaviorSubjects.
     */
    private static final String LP_ROOM_USER_ACTIVE_ADD_TRIGGER = "user_active_add_trigger";
    private static final String LP_ROOM_USER_ACTIVE_ADD_DENY = "user_active_add_deny";
    private static final String LP_ROOM_USER_ACTIVE_REMOVE_TRIGGER = "user_active_remove_trigger";
    private static final String LP_ROOM_USER_ACTIVE_REMOVE = "user_active_remove";

    // 回答问题
    private static final String LP_ROOM_ANSWER_START = "answer_start";
    /**
     * answer_start and answer_end reach the client in two ways: as their own types, and as
     * broadcast_receive keys listed in delayBroadcast. Both paths are held back in mix mode.
     */
    private static final String LP_ROOM_ANSWER_START_TRIGGER = "answer_start_trigger";
    private static final String LP_ROOM_ANSWER_UPDATE = "answer_update";
    private static final String LP_ROOM_ANSWER_END = "answer_end";
    private static final String LP_ROOM_ANSWER_END_TRIGGER = "answer_end_trigger";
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
    /**
     * submitQuiz sends quiz_submit built as a JsonObject. sendQuizSubmit instead sends
     * caller-built text through sendRequestOrigin.
     */
    private static final String LP_ROOM_QUIZ_RES = "quiz_res";
    private static final String LP_ROOM_QUIZ_START = "quiz_start";
    private static final String LP_ROOM_QUIZ_START_TRIGGER = "quiz_start_trigger";
    private static final String LP_ROOM_QUIZ_END = "quiz_end";
    private static final String LP_ROOM_QUIZ_END_TRIGGER = "quiz_end_trigger";
    private static final String LP_ROOM_QUIZ_SOLUTION = "quiz_solution";
    private static final String LP_ROOM_QUIZ_SOLUTION_TRIGGER = "quiz_solution_trigger";
    private static final String LP_ROOM_QUIZ_SUBMIT = "quiz_submit";
    private static final String LP_ROOM_QUIZ_SUBMIT_TOSUPER = "quiz_submit_tosuper";
    private static final String LP_ROOM_COMMAND_LOTTERY_BEGIN = "command_lottery_begin";
    private static final String LP_ROOM_COMMAND_LOTTERY_ABORT = "command_lottery_abort";
    //小班课父房间
    private static final String LP_ROOM_QUIZ_INFO_REQ = "parent_room_quiz_req";
    /**
     * requestQuizInfo sends parent_room_quiz_req. getObservableOfQuizInfo maps the list member of
     * the reply into a List of LPQuizModel.
     */
    private static final String LP_ROOM_QUIZ_INFO_RES = "parent_room_quiz_res";
    private static final String LP_ROOM_BLOCKED_USER = "blocked_user";
    private static final String LP_ROOM_GROUP_MEMBER_UPDATE = "group_member_update";
    private static final String LP_ROOM_GROUP_MEMBER_UPDATE_REQ = "group_member_update_trigger";
    private static final String LP_ROOM_GROUP_INFO_UPDATE_REQ = "group_info_update_trigger";
    private static final String LP_ROOM_GROUP_INFO_UPDATE = "group_info_update";
    /**
     * requestGroupAward sends award_group_req with group and group_name. requestGroupInfoAward
     * sends award_group_info_req with no members.
     */
    private static final String LP_ROOM_GROUP_AWARD_REQ = "award_group_req";
    private static final String LP_ROOM_GROUP_AWARD_RES = "award_group_res";
    private static final String LP_ROOM_GROUP_INFO_AWARD_REQ = "award_group_info_req";
    private static final String LP_ROOM_GROUP_INFO_AWARD_RES = "award_group_info_res";
    private static final String LP_ROOM_GROUP_RANDOM_SELECT = "random_select_res";
    private static final String LP_ROOM_COMMAND_LOTTERY_STATUS_REQ = "command_lottery_status_req";
    private static final String LP_ROOM_COMMAND_LOTTERY_STATUS_RES = "command_lottery_status_res";

    // 礼物
    private static final String LP_ROOM_SERVER_GIFT_SEND_REQ = "gift_send";
    /**
     * requestMyGift sends my_gift_req with no members.
     */
    private static final String LP_ROOM_SERVER_GIFT_RECEIVE_RES = "gift_receive";
    private static final String LP_ROOM_SERVER_MY_GIFT_REQ = "my_gift_req";
    private static final String LP_ROOM_SERVER_MY_GIFT_RES = "my_gift_res";

    private static final String LP_ROOM_GROUP_INFO_REQ = "group_info_req";
    private static final String LP_ROOM_GROUP_INFO = "group_info";
    //云端录制
    private static final String LP_ROOM_CLOUD_RECORD_START_PROCESSING_REQ = "cloud_record_command_send";
    /**
     * cloud_record_command_send carries a command member. requestCloudRecordStartProcessing sends
     * start_processing, and requestCloudRecordChangeResolution sends change_resolution with a
     * width and height value.
     */
    private static final String LP_ROOM_CLOUD_RECORD_START_PROCESSING_RES = "cloud_record_command_accept";
    private static final String LP_ROOM_QUESTION_SEND_REQ = "question_send_req";
    /**
     * requestQuestionSend, requestQuestionPullReq and requestQuestionPub send these requests. Each
     * reply or event has its own getter.
     */
    private static final String LP_ROOM_QUESTION_SEND_RES = "question_send_res";
    private static final String LP_ROOM_QUESTION_PULL_REQ = "question_pull_req";
    private static final String LP_ROOM_QUESTION_PULL_RES = "question_pull_res";
    private static final String LP_ROOM_QUESTION_PUB_TRIGGER = "question_pub_trigger";
    private static final String LP_ROOM_QUESTION_PUB_RES = "question_pub";

    private static final String LP_ROOM_QUESTION_FORBID_RES = "question_switch_forbid_res";

    //强制更换主画面
    private static final String LP_ROOM_MIX_SCREEN_CHANGE_REQ = "mix_main_screen_req";
    /**
     * requestMixScreenChange(long, LPUserModel) sends mix_main_screen_req. The five-argument
     * overload and requestMixTemplate send mix_screen_change_trigger.
     */
    private static final String LP_ROOM_MIX_SCREEN_CHANGE_RES = "mix_main_screen_res";
    //观看者通知别人强制更换主画面
    private static final String LP_ROOM_MIX_SCREEN_CHANGE_TRIGGER = "mix_screen_change_trigger";
    private static final String LP_ROOM_MIX_SCREEN_CHANGE = "mix_screen_change";

    // h5 录制
    private static final String LP_H5_RECORD_ADD_RES = "h5_records_add";
    /**
     * requestH5RecordCache sends h5_records_all_req for one doc, and adds relation_class while
     * broadcasting.
     */
    private static final String LP_H5_RECORD_ALL_REQ = "h5_records_all_req";
    private static final String LP_H5_RECORD_ALL_RES = "h5_records_all_res";
    private static final String LP_H5_SNAP_UPDATE = "h5_snapshot_update";

    //镜像模式相关
    private static final String LP_MIRROR_MODE_LIST_REQ = "mirror_mode_list_req";
    /**
     * requestMirrorModeList, requestMirrorModeAllSwitch and requestMirrorModeSwitch send these
     * types. Every mirror flag goes out as 1 or 0.
     */
    private static final String LP_MIRROR_MODE_LIST_RES = "mirror_mode_list_res";
    private static final String LP_MIRROR_MODE_SWITCH = "mirror_mode_switch";
    private static final String LP_MIRROR_MODE_SWITCH_ALL_TRIGGER = "mirror_mode_switch_all_trigger";
    private static final String LP_MIRROR_MODE_SWITCH_TRIGGER = "mirror_mode_switch_trigger";

    //PK挑战赛相关
    private static final String LP_PK_STATUS_REQ = "pk_status_req";
    /**
     * requestPKStatus sends pk_status_req for one user number. requestPKVote sends pk_vote_trigger
     * with the voted-for and voting numbers.
     */
    private static final String LP_PK_STATUS_RES = "pk_status_res";
    private static final String LP_PK_START = "pk_start";
    private static final String LP_PK_VOTE_TRIGGER = "pk_vote_trigger";
    private static final String LP_PK_VOTE = "pk_vote";


    private static final String TAG = "LPRoomServer";

    /**
     * getObservableOfWebrtcTypeChange parses webrtc_type_change into the same model class as
     * room_reload.
     */
    private static final String LP_WEBRTC_TYPE_CHANGE = "webrtc_type_change";
    /**
     * Sixty seconds in milliseconds: 60 × 1000 = 60,000.
     */
    private static final long _1minute = 60 * 1000;

    private static final String LP_TRANSFER_CLASS_BEGIN_REQ = "transfer_class_begin_req";
    /**
     * requestBroadcastStart and requestBroadcastEnd send the transfer_class begin and end requests
     * with relation_class. requestBroadcastStatus sends the status request with no members.
     */
    private static final String LP_TRANSFER_CLASS_BEGIN_RES = "transfer_class_begin_res";
    private static final String LP_TRANSFER_CLASS_END_REQ = "transfer_class_end_req";
    private static final String LP_TRANSFER_CLASS_END_RES = "transfer_class_end_res";
    private static final String LP_TRANSFER_CLASS_STATUS_REQ = "transfer_class_status_req";
    private static final String LP_TRANSFER_CLASS_STATUS_RES = "transfer_class_status_res";
    private static final String LP_STUDY_ROOM_TUTOR_APPLY_REQ = "study_room_tutor_apply_req";
    /**
     * requestTutorApply sends the apply request, and getObservableOfStudyRoomTutorApply listens on
     * that same type. requestTutorApplyResult sends study_room_tutor_apply_res with tutor_state
     * set to 1 or 0.
     */
    private static final String LP_STUDY_ROOM_TUTOR_APPLY_RES = "study_room_tutor_apply_res";
    private static final String LP_STUDY_ROOM_TUTOR_START = "study_room_tutor_start";
    private static final String LP_STUDY_ROOM_TUTOR_START_TRIGGER = "study_room_tutor_start_trigger";
    private static final String LP_STUDY_ROOM_TUTOR_END = "study_room_tutor_end";
    private static final String LP_STUDY_ROOM_TUTOR_END_TRIGGER = "study_room_tutor_end_trigger";
    private static final String LP_STUDY_ROOM_TUTOR_GROUP_REQ = "study_room_tutor_group_req";
    private static final String LP_STUDY_ROOM_TUTOR_GROUP_RES = "study_room_tutor_group_res";
    private static final String LP_STUDY_ROOM_TIME_RANK_REQ = "study_room_time_rank_req";
    private static final String LP_STUDY_ROOM_TIME_RANK_RES = "study_room_time_rank_res";
    private static final String LP_STUDY_ROOM_STATUS_REQ = "study_room_status_req";
    private static final String LP_STUDY_ROOM_STATUS_RES = "study_room_status_res";
    private static final String LP_STUDY_ROOM_PRIVATE_ROOM_CLOSE = "study_room_private_room_close";
    private static final String LP_STUDY_ROOM_HANG_UP = "study_room_hang_up";
    private static final String LP_STUDY_ROOM_HANG_UP_TRIGGER = "study_room_hang_up_trigger";

    /**
     * Stored as given with no null check. It is the only reference to the SDK context held by this
     * class. Read by the H5 record, media control, speak apply and question send requests, and on
     * each call of getObservableOfStuSpeakApply to decide whether to hand out the live stream.
     */
    private LPSDKContext lpsdkContext;
    /**
     * Extra members copied into each JsonObject request by sendRequest; sendRequestOrigin takes
     * only user_id and class_id from here. Null until setInitCommonParams is called, and while
     * null neither sender adds common members. The map is kept by reference, so later changes made
     * by the caller appear in later requests.
     */
    private HashMap<String, Object> mCommonParams;
    /**
     * A ConcurrentLinkedQueue lets threads add and remove items without locking. It rejects null
     * elements, so a MessageItem must exist before it is offered. It is set at declaration, so it
     * is never null, even inside the constructor. It is concurrent because messages are added
     * from onMessage and drained from both onMessage and the timer path.
     */
    private Queue<MessageItem> messageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Largest window size seen so far. It is only logged. Starts at 0. It is an int, so counts
     * above 2,147,483,647 would wrap to negative.
     */
    private int _1minuteMaxCount = 0;
    /**
     * Most broadcast sends allowed by interceptBroadcastSend in any 60-second window. It stays 0,
     * which turns the limit off, until initConfig sets it.
     */
    private int broadcastSendSpeed;
    /**
     * Heartbeat timer from subscribeHeartBeat. onStateChanged replaces it on each Connected state
     * and disposes it on any other state.
     */
    private Disposable heartSubscription;
    /**
     * Times of broadcast sends within the last minute. Not initialised at declaration, so it is
     * null until assigned; the list is created on first use.
     */
    private List<Long> frequencyControlList;
    /**
     * Mix-mode drain timer, where null means not running; onMessage starts one only while this is
     * null. It is set back to null after disposal so that the next delayed message can start a
     * fresh timer.
     */
    private Disposable disposableOfTimer;

    /**
     * Message types that onMessage parks in messageQueue while mix mode is on, unless the current
     * user sent them. The entries are literals rather than the constants above, so a change to one
     * of those message types must also be made here.
     */
    private Set<String> delayMessageType = new HashSet<>(Arrays.asList(
            "quiz_start",
            "quiz_end",
            "quiz_solution",
            "shape_add",
            "shape_append",
            "shape_del",
            "shape_update",
            "shape_laser",
            "page_change",
            "doc_add",
            "doc_del",
            "page_add",
            "page_del",
            "media_publish_ext",
            "media_republish_ext",
            "media_publish",
            "media_republish",
            "answer_start",
            "answer_end",
            "answer_update",
            "answer_pull_res",
            "attention_detection_alert"
    ));
    //需要延迟处理的广播
    private Set<String> delayBroadcast = new HashSet<>(Arrays.asList(
            "answer_start",
            "answer_end"
    ));
    /**
     * Raw text of each handled message whose type starts with doc, page or user.
     * ReplaySubject.create() keeps every item, so a late subscriber through
     * getObservableOfJSCommandNotifier first receives the whole history and then new items.
     */
    private ReplaySubject<String> replaySubjectOfRoomServer;
    /**
     * Returned by getObservableOfPlayMode. Being a BehaviorSubject, it gives each new subscriber
     * the latest item first; disconnect completes it.
     */
    private BehaviorSubject<LPResH5PlayModeChangeModel> behaviorSubjectOfPlayMode;
    //直播间中使用 start
    private BehaviorSubject<LPResRoomUserInModel> observableOfActiveUserAdd;  //用户进入
    /**
     * Remove-side counterpart of observableOfActiveUserAdd, fed by the user_active_remove
     * subscription made in the constructor.
     */
    private BehaviorSubject<LPResRoomUserInModel> observableOfActiveUserRemove;
    /**
     * Subscriptions made in the constructor that forward user_active_add and user_active_remove
     * into the two subjects. disconnect disposes both.
     */
    private Disposable disposableOfActiveUserAdd;
    private Disposable disposableOfActiveUserRemove;

    private Observable<LPResRoomActiveUserListModel> observableOfActiveUser;
    private Observable<LPResRoomUserInModel> observableOfActiveUserAddDeny;
    private Observable<LPJsonModel> observableOfActiveUserStatus;
    private Observable<LPAnswerEndModel> observableOfAnswerEnd;
    private Observable<LPJsonModel> observableOfAnswerPullRes;
    private Observable<LPAnswerRankModel> observableOfAnswerRankRes;
    private Observable<LPAnswerModel> observableOfAnswerStart;
    private Observable<LPAnswerModel> observableOfAnswerUpdate;
    private Observable<LPAttentionAlertModel> observableOfAttentionAlert;
    private Observable<LPAttentionEndModel> observableOfAttentionEnd;
    private Observable<LPJsonModel> observableOfAttentionStart;
    private Observable<LPResBdsRepaintModel> observableOfBdsRepaint;
    private Observable<LPResRoomBlockedUserModel> observableOfBlockedUser;
    private Observable<LPJsonModel> observableOfBlockedUserFree;
    private Observable<LPResRoomModel> observableOfBlockedUserFreeAll;
    private Observable<LPResRoomBlockedUserListMOdel> observableOfBlockedUserList;
    private Observable<LPBroadcastModel> observableOfBroadcastBegin;
    /**
     * Broadcast, custom-cast, doc, page, shape, media, homework, user in/out and support-check
     * streams are declared with Flowable. The rest are declared with Observable. Keep a field's declared type
     * when moving it. Document add, delete and update come as Flowables, while attach, detach and
     * the full-list reply are Observables. A getter's return type must stay in step with its
     * field here. Page events and most shape events are Flowable fields, filled through LPFlowable
     * with an LPWSResponseEmitterFlowable. The rest pair LPObservable with LPWSResponseEmitter.
     * Changing a field between the two kinds means changing the getter's return type, creator and
     * emitter class together.
     */
    private Flowable<LPJsonModel> observableOfBroadcastCache;
    private Observable<LPBroadcastModel> observableOfBroadcastEnd;
    private Flowable<LPJsonModel> observableOfBroadcastReceive;
    private Observable<LPBroadcastModel> observableOfBroadcastStatus;
    private Observable<LPResRoomClassEndModel> observableOfClassEnd;
    private Observable<LPResRoomClassStartModel> observableOfClassStart;
    private Observable<LPResRoomClassSwitchModel> observableOfClassSwitch;
    private Observable<LPResRoomCloudRecordStartProcessingModel> observableOfCloudRecordStartProcessing;
    private Observable<LPLotteryResultModel> observableOfCommandLottery;
    private Observable<LPCommandLotteryModel> observableOfCommandLotteryStart;
    private Observable<LPCommandLotteryModel> observableOfCommandLotteryStatus;
    // 命令接收
    private Observable<LPResRoomDebugModel> observableOfCommandReceive;
    private Flowable<LPJsonModel> observableOfCustomCastCache;
    // 透传
    private Flowable<LPJsonModel> observableOfCustomCastReceive;
    private Flowable<LPResRoomDocAddModel> observableOfDocAdd;
    private Observable<LPResRoomDocAllModel> observableOfDocAll;
    private Observable<LPResRoomDocAttachModel> observableOfDocAttach;
    private Flowable<LPResRoomDocDelModel> observableOfDocDel;
    private Observable<LPResRoomDocDetachModel> observableOfDocDetach;
    /**
     * 获取文档库文档列表
     */
    private Observable<LPResRoomDocLibraryListModel> observableOfDocLibraryList;
    // H5 课件: the same models as the documents, on their own message types.
    private Observable<LPResRoomDocAllModel> observableOfH5DocAll;
    private Observable<LPResRoomDocAddModel> observableOfH5DocAdd;
    private Observable<LPResRoomDocDelModel> observableOfH5DocDel;
    private Flowable<LPResRoomDocUpdateModel> observableOfDocUpdate;
    // 禁言
    private Observable<LPRoomForbidAllModel> observableOfForbidAll;
    private Observable<LPRoomForbidChatModel> observableOfForbidChat;
    private Observable<LPRoomForbidChatAllModel> observableOfForbidChatAll;
    private Observable<LPResRoomForbidListModel> observableOfForbidList;
    // 分组奖励
    private Observable<LPGroupAwardModel> observableOfGroupAward;
    // 分组
    private Observable<LPResRoomGroupInfoModel> observableOfGroupInfo;
    // 分组奖励信息
    private Observable<LPGroupInfoAwardModel> observableOfGroupInfoAward;
    private Observable<LPResRoomGroupInfoModel> observableOfGroupInfoUpdate;
    private Observable<LPResRoomGroupMemberModel> observableOfGroupMemberUpdate;
    // h5 记录
    private Observable<LPJsonModel> observableOfH5RecordAdd;
    private Observable<LPJsonModel> observableOfH5RecordAll;
    private Observable<LPJsonModel> observableOfHangUp;
    // 作业
    private Flowable<LPResHomeworkAddModel> observableOfHomeworkAdd;
    private Observable<LPResHomeworkAllModel> observableOfHomeworkAll;
    private Flowable<LPResHomeworkDelModel> observableOfHomeworkDel;
    private Observable<LPJsonModel> observableOfHomeworkSync;
    // 登录
    private Observable<LPResRoomLoginModel> observableOfLogin;
    // 登录冲突
    private Observable<LPResRoomLoginConflictModel> observableOfLoginConfict;
    // 流
    private Flowable<LPMediaModel> observableOfMedia;
    private Observable<LPMediaModel> observableOfMediaDeny;
    private Flowable<LPMediaModel> observableOfMediaExt;
    private Observable<LPMediaModel> observableOfMediaMix;
    private Observable<LPResRoomMediaControlModel> observableOfMediaRemoteControl;
    private Observable<LPResRoomMediaControlModel> observableOfMediaRemoteControlDeny;
    private Flowable<LPMediaModel> observableOfMediaRepublish;
    private Observable<LPMediaModel> observableOfMediaRepublishDeny;
    private Flowable<LPMediaModel> observableOfMediaRepublishExt;
    // 举手
    private Observable<LPResRoomMicApplyModel> observableOfMicApplyRes;
    private Observable<LPMirrorModeListModel> observableOfMirrorModeList;
    private Observable<LPMirrorModeModel> observableOfMirrorModeSwitch;
    private Observable<LPJsonModel> observableOfMixScreenChange;
    private Observable<LPJsonModel> observableOfMixScreenChangeRes;
    private Observable<LPResRoomUserMoreModel> observableOfMoreUser;
    // 公告
    private Observable<LPResRoomNoticeModel> observableOfNotice;
    private Observable<LPResRoomNoticeModel> observableOfNoticeChange;
    // PK
    private Observable<LPPKStatusModel> observableOfPKStart;
    private Observable<LPPKStatusModel> observableOfPKStatus;
    private Flowable<LPRoomDocPageModel> observableOfPageAdd;
    private Flowable<LPResRoomPageChangeModel> observableOfPageChange;
    private Flowable<LPRoomDocPageModel> observableOfPageDel;
    private Observable<LPPKStatusModel> observableOfPkVote;
    private Observable<LPPresenterChangeModel> observableOfPresenterChange;
    private Observable<LPQuestionForbidResModel> observableOfQuestionForbidRes;
    private Observable<LPQuestionPubModel> observableOfQuestionPubRes;
    private Observable<LPQuestionPullResModel> observableOfQuestionPullRes;
    private Observable<LPQuestionSendModel> observableOfQuestionSendRes;
    private Observable<LPJsonModel> observableOfQuizEnd;
    private Observable<List<LPQuizModel>> observableOfQuizInfoRes;
    private Observable<LPJsonModel> observableOfQuizRes;
    private Observable<LPJsonModel> observableOfQuizSolution;
    private Observable<LPJsonModel> observableOfQuizStart;
    private Observable<LPRandomSelectValueModel> observableOfRandomSelect;
    private Observable<LPRoomRollCallModel> observableOfRollCall;
    private Observable<LPRoomRollCallResultModel> observableOfRollCallResult;
    private Observable<LPResponderModel> observableOfResponderStart;
    private Observable<LPResponderModel> observableOfResponderEnd;
    private Observable<LPJsonModel> observableOfRoomChange;
    private Observable<LPResRoomReloadModel> observableOfRoomReload;
    private Observable<LPJsonModel> observableOfRoomStatus;
    private Flowable<LPResRoomShapeSingleModel> observableOfShapeAdd;
    private Observable<LPResRoomShapeMultipleModel> observableOfShapeAll;
    private Flowable<LPResRoomShapeSingleModel> observableOfShapeAppend;
    private Flowable<LPResRoomShapeDelModel> observableOfShapeDel;
    private Flowable<LPResRoomShapeSingleModel> observableOfShapeLaser;
    private Flowable<LPResRoomShapeMultipleModel> observableOfShapeUpdate;
    private Observable<LPJsonModel> observableOfSnapUpdate;
    private Observable<LPResRoomMediaControlModel> observableOfSpeakApplyRes;
    private Observable<LPResRoomMediaControlModel> observableOfSpeakApplyResResult;
    private Observable<LPSpeakInviteModel> observableOfSpeakInvite;
    private Observable<LPSpeakInviteConfirmModel> observableOfSpeakInviteRes;
    private Observable<LPLotteryResultModel> observableOfStandardLottery;
    private Observable<LPResRoomStuSpeakApplyModel> observableOfStuSpeakApply;
    private Observable<LPResRoomStuSpeakApplyModel> observableOfStuSpeakApplyDeny;
    private Observable<LPReRoomStudentAuthModel> observableOfStudentDrawingAuth;
    private Observable<LPResRoomStudentPPTAuthModel> observableOfStudentPPTAuth;
    private Flowable<LPResCheckSupportModel> observableOfSupportCheck;
    private Observable<LPJsonModel> observableOfTimeRank;
    private Observable<LPJsonModel> observableOfTutorApplyReq;
    private Observable<LPJsonModel> observableOfTutorApplyRes;
    private Observable<LPJsonModel> observableOfTutorClose;
    private Observable<LPJsonModel> observableOfTutorEnd;
    private Observable<LPJsonModel> observableOfTutorGroup;
    private Observable<LPJsonModel> observableOfTutorStart;
    private Observable<LPResRoomUserCountModel> observableOfUserCount;
    private Flowable<LPResRoomUserInModel> observableOfUserIn;
    private Flowable<LPResRoomUserOutModel> observableOfUserOut;
    private Observable<LPResRoomUserStateModel> observableOfUserState;
    private Observable<LPResRoomUserUpdateModel> observableOfUserUpdate;
    private Observable<LPResRoomReloadModel> observableOfWebrtcChange;
    //直播间中使用 end

    public LPRoomServer(LPSDKContext lpsdkContext) {
        // The subjects are created before the two subscriptions below because the forwarding
        // callbacks call onNext on these fields, which must already hold their subjects.
        this.lpsdkContext = lpsdkContext;
        // The client name is the class's simple name, LPRoomServer, the same text getWSServerName
        // returns.
        setClientName(LPRoomServer.class.getSimpleName());
        replaySubjectOfRoomServer = ReplaySubject.create();
        behaviorSubjectOfPlayMode = BehaviorSubject.create();
        observableOfActiveUserAdd = BehaviorSubject.create();
        observableOfActiveUserRemove = BehaviorSubject.create();
        // Unlike the lazy getters, these two listeners are registered at construction, so
        // active-user add and remove events are caught from the first message on. Each parsed
        // model goes to _lambda$new$0 or _lambda$new$1, which push it into the matching
        // BehaviorSubject.
        disposableOfActiveUserAdd = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class
                , "user_active_add")).subscribe(this::_lambda$new$0);
        disposableOfActiveUserRemove = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class
                , "user_active_remove")).subscribe(this::_lambda$new$1);
    }

    /**
     * Pairs the raw message text with its parsed JsonObject and the time it was made: one delayed,
     * buffered incoming message. Its timestamp is taken when the item is created, which is when it
     * is queued, and decides when the drain step may release it. The fields are package-private
     * and not final, so code in this package can change them after construction.
     */
    public static class MessageItem {
        String message;
        JsonObject messageOfJsonObject;
        long timestamp;

        public MessageItem(String message, JsonObject messageOfJsonObject) {
            this.message = message;
            this.messageOfJsonObject = messageOfJsonObject;
            // Wall-clock time in milliseconds at construction, the same unit as _1minute. An item
            // made at 1,000,000 ms turns more than a minute old once the current time passes
            // 1,060,000. The value can jump if the device clock is changed. It is the local clock,
            // without the NTP offset that sendRequest adds to "ts".
            this.timestamp = System.currentTimeMillis(); // 记录当前时间戳
        }
    }

    /**
     * Decides whether onMessage parks a message in mix mode. A message whose signal_send_by.number
     * equals the current user's number is never delayed. Otherwise it is delayed when its type is
     * in delayMessageType, or when it is broadcast_receive with a key in delayBroadcast. Example:
     * broadcast_receive with key answer_start from another user returns true, while key class_time
     * returns false.
     */
    private boolean shouldDelayMessage(String message_type, JsonObject jsonObject){
        JsonObject signal_send_by = jsonObject.getAsJsonObject("signal_send_by");
        // A message with no signal_send_by, or with no number inside it, skips this sender test
        // and goes on to the type tests.
        if (signal_send_by != null && signal_send_by.has("number") && lpsdkContext.getCurrentUser().number.equals(signal_send_by.get("number").getAsString())) {
            return false;
        }
        if (delayMessageType.contains(message_type)){
            return true;
        }
        // Only broadcast_receive looks at the payload key. A broadcast without a key member is not
        // delayed.
        if(message_type.equals("broadcast_receive")){
            if (jsonObject.has("key") && delayBroadcast.contains(jsonObject.get("key").getAsString())){
                return true;
            }
        }
        return false;
    }


    /**
     * Delivers one message: looks up the listener by message_type, builds the model, calls the
     * listener, then feeds the replay subject. It runs on the thread that calls it. That is the
     * socket callback thread for messages handled at once, and the interval timer's thread for
     * delayed ones.
     */
    private void handleMessage(String message, JsonObject jsonObject) {
        String message_type = jsonObject.get("message_type").getAsString();
        BJYWSServer.ResponseListener responseListener = responseListeners.get(message_type);
        // No listener for this type means the message is dropped after a warning log, with
        // heart_beat dropped without a log. Dropped messages do not reach the replay subject
        // either.
        if (responseListener == null) {
            if (!"heart_beat".equals(message_type)) {
                LPLogger.w("已被取消订阅:" + LPJsonUtils.toString(jsonObject));
            }
            return;
        }

        // Only types that isImportantMessage accepts are copied into the log helper's crash buffer
        // and verbose log.
        if (isImportantMessage(message_type)) {
            AliYunLogHelper.getInstance().addMessageForCrash(message);
            AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " onMessage: " + LPJsonUtils.toString(jsonObject));
        }

        Class clazz = responseListener.clazz;
        // A listener without a model class gets nothing, and the replay step below is skipped too.
        if (clazz == null) {
            return;
        }

        LPDataModel model;
        // LPJsonModel listeners receive the JsonObject itself in data, with no Gson parsing. Every
        // other class is parsed from the JsonObject by LPJsonUtils.
        if (LPJsonModel.class.equals(clazz)) {
            model = new LPJsonModel();
            ((LPJsonModel) model).data = jsonObject;
        } else {
            model = (LPDataModel) LPJsonUtils.parseJsonObject(jsonObject, clazz);
        }

        if (responseListener.listener != null) {
            responseListener.listener.onResponseModel(model);
        }

        // startsWith matches prefixes only, so doc_add, page_change, user_in, user_active_add and
        // user_update qualify, while h5_doc_add and study_room_active_user_status_res do not. The
        // raw text is replayed, not the model.
        if (message_type.startsWith("doc") || message_type.startsWith("page") || message_type.startsWith("user")) {
            replaySubjectOfRoomServer.onNext(message);
        }
    }

    /**
     * Sliding 60-second limit for requestBroadcastSend; it returns true when this send should be
     * dropped. Each call past the zero check records its own time, including calls that end up
     * blocked. Example with broadcastSendSpeed 2 and calls at 0 s, 10 s and 20 s: the third sees 3
     * entries, 3 > 2, and is blocked. A fourth at 61 s prunes the 0 s entry but adds itself, so 3
     * entries remain and it is blocked as well.
     */
    private boolean interceptBroadcastSend() {
        // A limit of 0 turns the check off and leaves frequencyControlList untouched.
        if (broadcastSendSpeed == 0) {
            return false;
        }

        if (frequencyControlList == null) {
            frequencyControlList = new ArrayList<>();
        }

        long currentMillis = System.currentTimeMillis();
        for (Iterator<Long> iterator = frequencyControlList.iterator(); iterator.hasNext(); ) {
            Long item = iterator.next();
            long timeLimit = 60 * 1000;
            // The test is strictly greater than 60,000 ms, so an entry exactly one minute old
            // still counts.
            if (currentMillis - item > timeLimit) {
                //移除大于时间限制的
                iterator.remove();
            }
        }
        frequencyControlList.add(System.currentTimeMillis());
        // The new entry is counted, so with a limit of N the (N+1)th call inside one minute is the
        // first one blocked.
        boolean isMax = frequencyControlList.size() > broadcastSendSpeed;
        _1minuteMaxCount = Math.max(_1minuteMaxCount, frequencyControlList.size());
        LPLogger.d("braodcast", "_1minuteMaxCount " + _1minuteMaxCount);
        return isMax;
    }
    /**
     * Mapper used by getObservableOfQuizInfo: reads the list member of the raw reply and has Gson
     * build a List of LPQuizModel from it. The anonymous TypeToken subclass keeps the element
     * type. A plain List class would lose that type to erasure and give generic maps instead of
     * LPQuizModel items.
     */
    private List _lambda$getObservableOfQuizInfo$2(LPJsonModel jsonModel) throws Exception {
        Type listResultType = new TypeToken<List<LPQuizModel>>() {
        }.getType();
        return LPJsonUtils.gson.fromJson(jsonModel.data.get("list"), listResultType);
    }

    /**
     * Runs on each 150 ms tick and releases delayed messages in arrival order. Items are queued
     * with rising timestamps, so once the head is too young every later item is too, and the loop
     * stops. Example with getBufferTime() at 2: the limit is 2 × 1000.0 = 2000 ms, so an item
     * queued at 10,000 ms is released by the first tick at or after 12,000 ms, at most about 150
     * ms late.
     */
    private void _lambda$startTimer$4(Long aLong) throws Exception {
        // One clock reading is used for the whole pass, so items that come of age during the pass
        // wait for the next tick.
        long currentTimestamp = System.currentTimeMillis();
        while (messageQueue.peek() != null) {
            MessageItem messageItem = messageQueue.peek();
            // 检查元素的时间戳是否已经过期
            if (messageItem != null && ((currentTimestamp - messageItem.timestamp) >= (lpsdkContext.getBufferTime() * 1000.0F))) {
                MessageItem polledItem = messageQueue.poll();
                if (polledItem != null){
                    handleMessage(polledItem.message, polledItem.messageOfJsonObject);
                }
            } else {
                // 如果当前元素的时间戳未过期，直接退出循环
                break;
            }
        }
    }

    /**
     * Debug log for traffic. It is skipped for heart_beat and for any type that contains user
     * anywhere, which also hides types such as blocked_user_list_res and
     * study_room_active_user_status_res.
     */
    private void printMessage(String tag, String message_type, String message) {
        if (!"heart_beat".equals(message_type) && !message_type.contains("user")) {
            LPLogger.d("RoomServer " + tag, message_type + "::" + message);
        }
    }

    /**
     * Goes through sendRequest(JsonObject), so each heartbeat also carries the common parameters
     * and ts.
     */
    private void requestHeart() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "heart_beat");
        sendRequest(jsonObject);
    }

    /**
     * Sends caller-built JSON text without parsing it. It drops the last character, taken to be
     * the closing brace, and appends ts, class_id and user_id with a new brace. Example with
     * common user_id 7 and class_id 5: {"a":1} becomes
     * {"a":1,"ts":<now>,"class_id":"5","user_id":"7"}. Only these two keys come from the common
     * params; the other entries are not added.
     */
    private void sendRequestOrigin(String requestText) {
        try {
            String userId = "";
            String roomId = "";
            // 去掉结尾的 '}'，再拼上公共参数
            String followInfo = "}";
            // While the common params are null, followInfo stays a lone brace, so the text is sent
            // unchanged. An empty map still adds ts and empty class_id and user_id strings.
            if (mCommonParams != null) {
                if (mCommonParams.containsKey("user_id")) {
                    // toString() is used, so a numeric id such as 7 is written as the quoted
                    // string "7".
                    userId = mCommonParams.get("user_id").toString();
                }
                if (mCommonParams.containsKey("class_id")) {
                    roomId = mCommonParams.get("class_id").toString();
                }
                // ts is the local clock plus the context's NTP difference, the same formula
                // sendRequest uses.
                long nowTime = System.currentTimeMillis() + lpsdkContext.getDiffNTP();
                followInfo = ",\"ts\":" + nowTime + ",\"class_id\":\"" + roomId
                        + "\",\"user_id\":\"" + userId + "\"}";
            }
            // Empty text makes substring throw. The catch below logs the exception and nothing is
            // sent.
            requestText = requestText.substring(0, requestText.length() - 1) + followInfo;
            // The String overload writes straight to the socket client, so no more members or
            // timestamps are added after this point.
            sendRequest(requestText);
            LPLogger.d("quiz", "sendQuiz:" + requestText);
        } catch (Exception e) {
            LPLogger.e(e);
        }
    }

    /**
     * Ticks every 150 ms, the first after 150 ms, on RxJava's computation scheduler by default, so
     * delayed messages are handled off the socket thread. The timer keeps running for as long as
     * mix mode lasts, even while the queue is empty.
     */
    private void startTimer() {
        disposableOfTimer = Observable.interval(150, TimeUnit.MILLISECONDS)
                .subscribe(this::_lambda$startTimer$4);
    }

    /**
     * Ticks every 10 seconds, the first 10 seconds after subscribing. onBackpressureDrop discards
     * ticks that arrive while an earlier one is still being handled, so missed beats are not sent
     * later in a burst.
     */
    private Disposable subscribeHeartBeat() {
        return Flowable.interval(10, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribe(this::_lambda$subscribeHeartBeat$3);
    }




    /**
     * Shuts down this server's own streams after the base class disconnects. A completed Subject
     * ignores later onNext calls, and these subjects are only created in the constructor. After
     * disconnect this instance therefore no longer delivers JS command replays, play-mode items or
     * active-user adds.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        if (replaySubjectOfRoomServer != null) {
            replaySubjectOfRoomServer.onComplete();
        }

        if (behaviorSubjectOfPlayMode != null) {
            behaviorSubjectOfPlayMode.onComplete();
        }

        if (observableOfActiveUserAdd != null) {
            observableOfActiveUserAdd.onComplete();
        }

        // Disposing the constructor's subscriptions stops the forwarding of user_active_add and
        // user_active_remove.
        if (disposableOfActiveUserAdd != null) {
            disposableOfActiveUserAdd.dispose();
        }
        RxUtils.dispose(disposableOfActiveUserRemove);
        // The timer field is cleared so that a later mix-mode message starts a new timer rather
        // than assuming one is running.
        RxUtils.dispose(disposableOfTimer);
        disposableOfTimer = null;
        // Clearing the list resets the broadcast limit window to empty.
        if (frequencyControlList != null) {
            frequencyControlList.clear();
        }

    }

    /**
     * Sends roll_call_finish for one group id.
     */
    @Override
    public void endRollCall(int groupId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "roll_call_finish");
        jsonObject.addProperty("group_id", groupId);
        sendRequest(jsonObject);
    }

    /**
     * Reply to requestBdsRepaint, parsed as LPResBdsRepaintModel.
     */
    @Override
    public Observable<LPResBdsRepaintModel> getObservableOfBdsRepaint() {
        if (observableOfBdsRepaint == null) {
            observableOfBdsRepaint = LPObservable.create(new LPWSResponseEmitter<>(this, LPResBdsRepaintModel.class, "bds_repaint_res"));
        }
        return observableOfBdsRepaint;
    }

    /**
     * Refusal of an add-active-user trigger, parsed into the same user model class as the add
     * event.
     */
    @Override
    public Observable<LPResRoomUserInModel> getObservableOfActiveUserAddDeny() {
        if (observableOfActiveUserAddDeny == null) {
            observableOfActiveUserAddDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class, "user_active_add_deny"));
        }
        return observableOfActiveUserAddDeny;
    }

    /**
     * class_start, the event side of requestClassStart.
     */
    @Override
    public Observable<LPResRoomClassStartModel> getObservableOfClassStart() {
        if (observableOfClassStart == null) {
            observableOfClassStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomClassStartModel.class, "class_start"));
        }
        return observableOfClassStart;
    }

    /**
     * class_end, the event side of both requestClassEnd overloads.
     */
    @Override
    public Observable<LPResRoomClassEndModel> getObservableOfClassEnd() {
        if (observableOfClassEnd == null) {
            observableOfClassEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomClassEndModel.class, "class_end"));
        }
        return observableOfClassEnd;
    }

    /**
     * class_switch, the event side of requestSwitchClass.
     */
    @Override
    public Observable<LPResRoomClassSwitchModel> getObservableOfClassSwitch() {
        if (observableOfClassSwitch == null) {
            observableOfClassSwitch = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomClassSwitchModel.class, "class_switch"));
        }
        return observableOfClassSwitch;
    }

    /**
     * cloud_record_command_accept, the answer type for the cloud_record_command_send requests.
     */
    @Override
    public Observable<LPResRoomCloudRecordStartProcessingModel> getObservableOfCloudRecordStartProcessing() {
        if (observableOfCloudRecordStartProcessing == null) {
            observableOfCloudRecordStartProcessing = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomCloudRecordStartProcessingModel.class, "cloud_record_command_accept"));
        }
        return observableOfCloudRecordStartProcessing;
    }

    /**
     * blocked_user_list_res, the reply to requestBlockUserList.
     */
    @Override
    public Observable<LPResRoomBlockedUserListMOdel> getObservableOfBlockedUserList() {
        if (observableOfBlockedUserList == null) {
            observableOfBlockedUserList = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomBlockedUserListMOdel.class, "blocked_user_list_res"));
        }
        return observableOfBlockedUserList;
    }

    /**
     * Incoming blocked_user event, parsed as LPResRoomBlockedUserModel.
     */
    @Override
    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        if (this.observableOfBlockedUser == null) {
            this.observableOfBlockedUser = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomBlockedUserModel.class, "blocked_user"));
        }
        return this.observableOfBlockedUser;
    }

    /**
     * Reply to requestBlockedUserFree, delivered as raw JSON in LPJsonModel.data.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfBlockedUserFree() {
        if (this.observableOfBlockedUserFree == null) {
            this.observableOfBlockedUserFree = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "blocked_user_free_trigger_res"));
        }
        return this.observableOfBlockedUserFree;
    }

    /**
     * Reply to requestBlockUserFreeAll, parsed as the base room response model.
     */
    @Override
    public Observable<LPResRoomModel> getObservableOfBlockedUserFreeAll() {
        if (this.observableOfBlockedUserFreeAll == null) {
            this.observableOfBlockedUserFreeAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomModel.class, "blocked_user_free_all_trigger_res"));
        }
        return this.observableOfBlockedUserFreeAll;
    }

    /**
     * Reports the address in use. While backups exist and LiveSDK.roomServerIndex is 0 or more, it
     * is the backup at that index modulo the list size; otherwise it is the socket client's own
     * address. Example with 3 backups and index 4: 4 % 3 = 1, so the second backup is reported.
     */
    @Override
    public String getCurrentIpAddress() {
        // LiveSDK.roomServerIndex is static and shared by every instance. reset() sets it to -1,
        // and onFailure moves it forward.
        if (!backupIpAddrs.isEmpty() && LiveSDK.roomServerIndex >= 0) {
            LPIpAddress address = backupIpAddrs.get((LiveSDK.roomServerIndex) % backupIpAddrs.size());
            if (!TextUtils.isEmpty(address.url)) {
                return address.url;
            }
            return "ws://" + address.ipAddr + (address.port > 0 ? ":" + address.port : "");
        }
        return wsClient.getAddress();
    }

    /**
     * transfer_class_begin_res, the reply to requestBroadcastStart, parsed as LPBroadcastModel.
     */
    @Override
    public Observable<LPBroadcastModel> getObservableOfBroadcastBegin() {
        if (observableOfBroadcastBegin == null) {
            observableOfBroadcastBegin = LPObservable.create(new LPWSResponseEmitter<>(this, LPBroadcastModel.class, "transfer_class_begin_res"));
        }
        return observableOfBroadcastBegin;
    }

    /**
     * transfer_class_end_res, the reply to requestBroadcastEnd.
     */
    @Override
    public Observable<LPBroadcastModel> getObservableOfBroadcastEnd() {
        if (this.observableOfBroadcastEnd == null) {
            this.observableOfBroadcastEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPBroadcastModel.class, "transfer_class_end_res"));
        }
        return this.observableOfBroadcastEnd;
    }

    /**
     * broadcast_receive as a buffered Flowable of raw JSON. Messages whose key is answer_start or
     * answer_end are held back in mix mode before they reach it.
     */
    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastReceive() {
        if (observableOfBroadcastReceive == null) {
            // BackpressureStrategy.BUFFER keeps, with no upper bound, every item that a slow
            // subscriber has not yet taken.
            observableOfBroadcastReceive = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "broadcast_receive"), BackpressureStrategy.BUFFER);
        }
        return observableOfBroadcastReceive;
    }

    /**
     * broadcast_cache_res, the reply to requestBroadcastCache, as a buffered Flowable of raw JSON.
     */
    @Override
    public Flowable<LPJsonModel> getObservableOfBroadcastCache() {
        if (observableOfBroadcastCache == null) {
            observableOfBroadcastCache = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "broadcast_cache_res"), BackpressureStrategy.BUFFER);
        }
        return observableOfBroadcastCache;
    }

    /**
     * transfer_class_status_res, the reply to requestBroadcastStatus.
     */
    @Override
    public Observable<LPBroadcastModel> getObservableOfBroadcastStatus() {
        if (observableOfBroadcastStatus == null) {
            observableOfBroadcastStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPBroadcastModel.class, "transfer_class_status_res"));
        }
        return observableOfBroadcastStatus;
    }

    /**
     * Listens on attention_detection_start as raw JSON and caches the stream in
     * observableOfAttentionStart.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfAttentionDetection() {
        if (observableOfAttentionStart == null) {
            observableOfAttentionStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "attention_detection_start"));
        }
        return observableOfAttentionStart;
    }

    /**
     * attention_detection_alert, held back in mix mode unless the current user sent it.
     */
    @Override
    public Observable<LPAttentionAlertModel> getObservableOfAttentionAlert() {
        if (observableOfAttentionAlert == null) {
            observableOfAttentionAlert = LPObservable.create(new LPWSResponseEmitter<>(this, LPAttentionAlertModel.class, "attention_detection_alert"));
        }
        return observableOfAttentionAlert;
    }

    /**
     * attention_detection_end, parsed as LPAttentionEndModel. It is not in the delay set, so in
     * mix mode it can arrive before a delayed alert.
     */
    @Override
    public Observable<LPAttentionEndModel> getObservableOfAttentionEnd() {
        if (observableOfAttentionEnd == null) {
            observableOfAttentionEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPAttentionEndModel.class, "attention_detection_end"));
        }
        return observableOfAttentionEnd;
    }

    /**
     * answer_start, held back in mix mode; requestAnswerStart sends the matching trigger.
     */
    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        if (observableOfAnswerStart == null) {
            observableOfAnswerStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerModel.class, "answer_start"));
        }
        return observableOfAnswerStart;
    }

    /**
     * answer_update, also held back in mix mode.
     */
    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        if (observableOfAnswerUpdate == null) {
            observableOfAnswerUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerModel.class, "answer_update"));
        }
        return observableOfAnswerUpdate;
    }

    /**
     * answer_end, held back in mix mode and parsed as LPAnswerEndModel rather than LPAnswerModel.
     */
    @Override
    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        if (observableOfAnswerEnd == null) {
            observableOfAnswerEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerEndModel.class, "answer_end"));
        }
        return observableOfAnswerEnd;
    }

    /**
     * answer_pull_res as raw JSON, the reply to requestAnswerPullReq. It is the only reply type in
     * the delay set.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfAnswerPullRes() {
        if (observableOfAnswerPullRes == null) {
            observableOfAnswerPullRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "answer_pull_res"));
        }
        return observableOfAnswerPullRes;
    }

    /**
     * answer_rank_list_res, the reply to requestAnswerRankList.
     */
    @Override
    public Observable<LPAnswerRankModel> getObservableOfAnswerRankRes() {
        if (observableOfAnswerRankRes == null) {
            observableOfAnswerRankRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPAnswerRankModel.class, "answer_rank_list_res"));
        }
        return observableOfAnswerRankRes;
    }

    /**
     * command_lottery_begin, parsed as LPCommandLotteryModel.
     */
    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        if (observableOfCommandLotteryStart == null) {
            observableOfCommandLotteryStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPCommandLotteryModel.class, "command_lottery_begin"));
        }
        return observableOfCommandLotteryStart;
    }

    /**
     * Listens on command_lottery_abort but parses it as LPLotteryResultModel, the same class used
     * for standard_lottery_end.
     */
    @Override
    public Observable<LPLotteryResultModel> getObservableOfCommandLottery() {
        if (observableOfCommandLottery == null) {
            observableOfCommandLottery = LPObservable.create(new LPWSResponseEmitter<>(this, LPLotteryResultModel.class, "command_lottery_abort"));
        }
        return observableOfCommandLottery;
    }


    /**
     * command_lottery_status_res, the reply to requestCommandLotteryStatus.
     */
    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStatus() {
        if (observableOfCommandLotteryStatus == null) {
            observableOfCommandLotteryStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPCommandLotteryModel.class, "command_lottery_status_res"));
        }
        return observableOfCommandLotteryStatus;
    }

    /**
     * command_receive, the incoming side of the command_send messages, parsed as
     * LPResRoomDebugModel.
     */
    @Override
    public Observable<LPResRoomDebugModel> getObservableOfCommandReceive() {
        if (observableOfCommandReceive == null) {
            observableOfCommandReceive = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDebugModel.class, "command_receive"));
        }
        return observableOfCommandReceive;
    }

    /**
     * customcast_cache_res, the reply to requestCustomCastCache, as a buffered Flowable.
     */
    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastCache() {
        if (observableOfCustomCastCache == null) {
            observableOfCustomCastCache = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "customcast_cache_res"), BackpressureStrategy.BUFFER);
        }
        return observableOfCustomCastCache;
    }

    /**
     * customcast_receive as a buffered Flowable of raw JSON. It is not in the mix-mode delay set.
     */
    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastReceive() {
        if (observableOfCustomCastReceive == null) {
            observableOfCustomCastReceive = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "customcast_receive"), BackpressureStrategy.BUFFER);
        }
        return observableOfCustomCastReceive;
    }


    /**
     * doc_add through LPFlowable. It is held back in mix mode and, as a doc type, replayed to the
     * JS command subject.
     */
    @Override
    public Flowable<LPResRoomDocAddModel> getObservableOfDocAdd() {
        if (observableOfDocAdd == null) {
            observableOfDocAdd = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocAddModel.class, "doc_add"));
        }
        return observableOfDocAdd;
    }

    /**
     * doc_all_res, the reply to requestDocAll. It is not delayed, but it is replayed as a doc
     * type.
     */
    @Override
    public Observable<LPResRoomDocAllModel> getObservableOfDocAll() {
        if (observableOfDocAll == null) {
            observableOfDocAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAllModel.class, "doc_all_res"));
        }
        return observableOfDocAll;
    }

    /**
     * h5_doc_all_res, the reply to requestH5DocAll, parsed into the same list model as
     * doc_all_res.
     */
    public Observable<LPResRoomDocAllModel> getObservableOfH5DocAll() {
        if (observableOfH5DocAll == null) {
            observableOfH5DocAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAllModel.class, "h5_doc_all_res"));
        }
        return observableOfH5DocAll;
    }

    /**
     * h5_doc_add, parsed with the same model as doc_add. It is a plain Observable, and because the
     * type does not start with doc it is neither delayed nor replayed.
     */
    public Observable<LPResRoomDocAddModel> getObservableOfH5DocAdd() {
        if (observableOfH5DocAdd == null) {
            observableOfH5DocAdd = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAddModel.class, "h5_doc_add"));
        }
        return observableOfH5DocAdd;
    }

    /**
     * h5_doc_del, the event side of deleteH5Doc's h5_doc_del_trigger.
     */
    public Observable<LPResRoomDocDelModel> getObservableOfH5DocDel() {
        if (observableOfH5DocDel == null) {
            observableOfH5DocDel = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocDelModel.class, "h5_doc_del"));
        }
        return observableOfH5DocDel;
    }

    /**
     * doc_attach_res, the reply to requestDocAttach.
     */
    public Observable<LPResRoomDocAttachModel> getObservableOfDocAttach() {
        if (observableOfDocAttach == null) {
            observableOfDocAttach = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAttachModel.class, "doc_attach_res"));
        }
        return observableOfDocAttach;
    }

    /**
     * doc_del through LPFlowable; held back in mix mode and replayed.
     */
    @Override
    public Flowable<LPResRoomDocDelModel> getObservableOfDocDel() {
        if (observableOfDocDel == null) {
            observableOfDocDel = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocDelModel.class, "doc_del"));
        }
        return observableOfDocDel;
    }

    /**
     * doc_detach_res, the reply to requestDocDetach.
     */
    public Observable<LPResRoomDocDetachModel> getObservableOfDocDetach() {
        if (observableOfDocDetach == null) {
            observableOfDocDetach = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocDetachModel.class, "doc_detach_res"));
        }
        return observableOfDocDetach;
    }

    /**
     * doc_library_list_res, the reply to requestDocLibraryList.
     */
    public Observable<LPResRoomDocLibraryListModel> getObservableOfDocLibraryList() {
        if (observableOfDocLibraryList == null) {
            observableOfDocLibraryList = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocLibraryListModel.class, "doc_library_list_res"));
        }
        return observableOfDocLibraryList;
    }

    /**
     * doc_update through LPFlowable. It is replayed as a doc type but is not in the delay set, so
     * it is handled at once even in mix mode.
     */
    @Override
    public Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate() {
        if (observableOfDocUpdate == null) {
            observableOfDocUpdate = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocUpdateModel.class, "doc_update"));
        }
        return observableOfDocUpdate;
    }

    /**
     * message_send_forbid_all, the event side of requestForbidAll.
     */
    @Override
    public Observable<LPRoomForbidAllModel> getObservableOfForbidAll() {
        if (observableOfForbidAll == null) {
            observableOfForbidAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomForbidAllModel.class, "message_send_forbid_all"));
        }
        return observableOfForbidAll;
    }

    /**
     * message_send_forbid, the event side of requestForbidChat.
     */
    @Override
    public Observable<LPRoomForbidChatModel> getObservableOfForbidChat() {
        if (observableOfForbidChat == null) {
            observableOfForbidChat = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomForbidChatModel.class, "message_send_forbid"));
        }
        return observableOfForbidChat;
    }

    /**
     * message_send_forbid_all_res, the reply to requestForbidChatAll, parsed as
     * LPRoomForbidChatAllModel.
     */
    @Override
    public Observable<LPRoomForbidChatAllModel> getObservableOfForbidChatAll() {
        if (observableOfForbidChatAll == null) {
            observableOfForbidChatAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomForbidChatAllModel.class, "message_send_forbid_all_res"));
        }
        return observableOfForbidChatAll;
    }

    /**
     * get_forbid_list_res, the reply to requestForbidList.
     */
    @Override
    public Observable<LPResRoomForbidListModel> getObservableOfForbidList() {
        if (observableOfForbidList == null) {
            observableOfForbidList = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomForbidListModel.class, "get_forbid_list_res"));
        }
        return observableOfForbidList;
    }

    /**
     * award_group_res, the reply to requestGroupAward.
     */
    @Override
    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        if (observableOfGroupAward == null) {
            observableOfGroupAward = LPObservable.create(new LPWSResponseEmitter<>(this, LPGroupAwardModel.class, "award_group_res"));
        }
        return observableOfGroupAward;
    }

    /**
     * group_info, parsed as LPResRoomGroupInfoModel, the same class used for group_info_update.
     */
    @Override
    public Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfo() {
        if (observableOfGroupInfo == null) {
            observableOfGroupInfo = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGroupInfoModel.class, "group_info"));
        }
        return observableOfGroupInfo;
    }

    /**
     * award_group_info_res, the reply to requestGroupInfoAward.
     */
    @Override
    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        if (observableOfGroupInfoAward == null) {
            observableOfGroupInfoAward = LPObservable.create(new LPWSResponseEmitter<>(this, LPGroupInfoAwardModel.class, "award_group_info_res"));
        }
        return observableOfGroupInfoAward;
    }

    /**
     * group_info_update, parsed like group_info.
     */
    @Override
    public Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfoUpdate() {
        if (observableOfGroupInfoUpdate == null) {
            observableOfGroupInfoUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGroupInfoModel.class, "group_info_update"));
        }
        return observableOfGroupInfoUpdate;
    }

    /**
     * group_member_update, parsed as LPResRoomGroupMemberModel.
     */
    @Override
    public Observable<LPResRoomGroupMemberModel> getObservableOfGroupMemberUpdate() {
        if (observableOfGroupMemberUpdate == null) {
            observableOfGroupMemberUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGroupMemberModel.class, "group_member_update"));
        }
        return observableOfGroupMemberUpdate;
    }

    /**
     * h5_records_add as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAdd() {
        if (observableOfH5RecordAdd == null) {
            observableOfH5RecordAdd = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "h5_records_add"));
        }
        return observableOfH5RecordAdd;
    }

    /**
     * h5_records_all_res, the reply to requestH5RecordCache, as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAll() {
        if (observableOfH5RecordAll == null) {
            observableOfH5RecordAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "h5_records_all_res"));
        }
        return observableOfH5RecordAll;
    }

    /**
     * homework_add through LPFlowable, the event side of requestHomeworkAdd.
     */
    @Override
    public Flowable<LPResHomeworkAddModel> getObservableOfHomeworkAddRes() {
        if (observableOfHomeworkAdd == null) {
            observableOfHomeworkAdd = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResHomeworkAddModel.class, "homework_add"));
        }
        return observableOfHomeworkAdd;
    }

    /**
     * homework_all_res, the reply to requestHomeworkAll.
     */
    @Override
    public Observable<LPResHomeworkAllModel> getObservableOfHomeworkAll() {
        if (observableOfHomeworkAll == null) {
            observableOfHomeworkAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPResHomeworkAllModel.class, "homework_all_res"));
        }
        return observableOfHomeworkAll;
    }

    /**
     * homework_del through LPFlowable, the event side of requestHomeworkDel.
     */
    @Override
    public Flowable<LPResHomeworkDelModel> getObservableOfHomeworkDel() {
        if (observableOfHomeworkDel == null) {
            observableOfHomeworkDel = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResHomeworkDelModel.class, "homework_del"));
        }
        return observableOfHomeworkDel;
    }

    /**
     * homework_sync_notice as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfHomeworkSync() {
        if (observableOfHomeworkSync == null) {
            observableOfHomeworkSync = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "homework_sync_notice"));
        }
        return observableOfHomeworkSync;
    }

    /**
     * login_res, the reply to login().
     */
    public Observable<LPResRoomLoginModel> getObservableOfLogin() {
        if (observableOfLogin == null) {
            observableOfLogin = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomLoginModel.class, "login_res"));
        }
        return observableOfLogin;
    }

    /**
     * login_conflict, parsed as LPResRoomLoginConflictModel.
     */
    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict() {
        if (observableOfLoginConfict == null) {
            observableOfLoginConfict = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomLoginConflictModel.class, "login_conflict"));
        }
        return observableOfLoginConfict;
    }

    /**
     * media_publish through LPFlowable, held back in mix mode unless the current user sent it.
     */
    @Override
    public Flowable<LPMediaModel> getObservableOfMedia() {
        if (observableOfMedia == null) {
            observableOfMedia = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, "media_publish"));
        }
        return observableOfMedia;
    }

    /**
     * media_publish_ext through LPFlowable, held back in mix mode.
     */
    @Override
    public Flowable<LPMediaModel> getObservableOfMediaExt() {
        if (observableOfMediaExt == null) {
            observableOfMediaExt = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, "media_publish_ext"));
        }
        return observableOfMediaExt;
    }

    /**
     * media_publish_deny as a plain Observable. Deny types are not in the delay set.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaPublishDeny() {
        if (observableOfMediaDeny == null) {
            observableOfMediaDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish_deny"));
        }
        return observableOfMediaDeny;
    }

    /**
     * media_publish_mix as a plain Observable.
     */
    public Observable<LPMediaModel> getObservableOfMediaPublishMix() {
        if (observableOfMediaMix == null) {
            observableOfMediaMix = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish_mix"));
        }
        return observableOfMediaMix;
    }

    /**
     * media_remote_control, the event side of requestMediaRemoteControlTrigger.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl() {
        if (observableOfMediaRemoteControl == null) {
            observableOfMediaRemoteControl = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, "media_remote_control"));
        }
        return observableOfMediaRemoteControl;
    }

    /**
     * media_remote_control_deny, parsed with the same control model.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControlDeny() {
        if (observableOfMediaRemoteControlDeny == null) {
            observableOfMediaRemoteControlDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, "media_remote_control_deny"));
        }
        return observableOfMediaRemoteControlDeny;
    }

    /**
     * media_republish through LPFlowable, held back in mix mode.
     */
    @Override
    public Flowable<LPMediaModel> getObservableOfMediaRepublish() {
        if (observableOfMediaRepublish == null) {
            observableOfMediaRepublish = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, "media_republish"));
        }
        return observableOfMediaRepublish;
    }

    /**
     * media_republish_deny as a plain Observable, not delayed.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublishDeny() {
        if (observableOfMediaRepublishDeny == null) {
            observableOfMediaRepublishDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_republish_deny"));
        }
        return observableOfMediaRepublishDeny;
    }

    /**
     * media_republish_ext through LPFlowable, held back in mix mode.
     */
    @Override
    public Flowable<LPMediaModel> getObservableOfMediaRepublishExt() {
        if (observableOfMediaRepublishExt == null) {
            observableOfMediaRepublishExt = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, "media_republish_ext"));
        }
        return observableOfMediaRepublishExt;
    }

    /**
     * mic_apply_res, the reply to sendMicApplyReq.
     */
    @Override
    public Observable<LPResRoomMicApplyModel> getObservableOfMicApply() {
        if (observableOfMicApplyRes == null) {
            observableOfMicApplyRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMicApplyModel.class, "mic_apply_res"));
        }
        return observableOfMicApplyRes;
    }

    /**
     * mirror_mode_list_res, the reply to requestMirrorModeList.
     */
    @Override
    public Observable<LPMirrorModeListModel> getObservableOfMirrorModeList() {
        if (observableOfMirrorModeList == null) {
            observableOfMirrorModeList = LPObservable.create(new LPWSResponseEmitter<>(this, LPMirrorModeListModel.class, "mirror_mode_list_res"));
        }
        return observableOfMirrorModeList;
    }

    /**
     * mirror_mode_switch, the event side of both mirror switch requests.
     */
    @Override
    public Observable<LPMirrorModeModel> getObservableOfMirrorModeSwitch() {
        if (observableOfMirrorModeSwitch == null) {
            observableOfMirrorModeSwitch = LPObservable.create(new LPWSResponseEmitter<>(this, LPMirrorModeModel.class, "mirror_mode_switch"));
        }
        return observableOfMirrorModeSwitch;
    }

    /**
     * mix_screen_change as raw JSON, the event side of the mix_screen_change_trigger requests.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfMixScreenChange() {
        if (observableOfMixScreenChange == null) {
            observableOfMixScreenChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "mix_screen_change"));
        }
        return observableOfMixScreenChange;
    }

    /**
     * mix_main_screen_res, the reply to requestMixScreenChange(long, LPUserModel).
     */
    @Override
    public Observable<LPJsonModel> getObservableOfMixScreenChangeRes() {
        if (observableOfMixScreenChangeRes == null) {
            observableOfMixScreenChangeRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "mix_main_screen_res"));
        }
        return observableOfMixScreenChangeRes;
    }

    /**
     * notice_res, the reply to the requestNotice overloads.
     */
    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        if (observableOfNotice == null) {
            observableOfNotice = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, "notice_res"));
        }
        return observableOfNotice;
    }

    /**
     * notice_change, the event side of requestNoticeChange and requestChatSticky.
     */
    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (observableOfNoticeChange == null) {
            observableOfNoticeChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, "notice_change"));
        }
        return observableOfNoticeChange;
    }

    /**
     * pk_start, parsed as LPPKStatusModel.
     */
    @Override
    public Observable<LPPKStatusModel> getObservableOfPKStart() {
        if (observableOfPKStart == null) {
            observableOfPKStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPPKStatusModel.class, "pk_start"));
        }
        return observableOfPKStart;
    }


    /**
     * pk_status_res, the reply to requestPKStatus.
     */
    @Override
    public Observable<LPPKStatusModel> getObservableOfPKStatus() {
        if (observableOfPKStatus == null) {
            observableOfPKStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPPKStatusModel.class, "pk_status_res"));
        }
        return observableOfPKStatus;
    }

    /**
     * The pk_vote source is built once and cached, but each call wraps it in a new map to the
     * model's userList. Callers therefore get distinct Observables over one shared emitter.
     */
    @Override
    public Observable<List<LPVoteUserModel>> getObservableOfPKVote() {
        if (observableOfPkVote == null) {
            observableOfPkVote = LPObservable.create(new LPWSResponseEmitter<>(this, LPPKStatusModel.class, "pk_vote"));
        }
        return observableOfPkVote.map(model -> _lambda$getObservableOfPKVote$5(model));
    }

    /**
     * 切换文档
     */
    @Override
    public Flowable<LPRoomDocPageModel> getObservableOfPageAdd() {
        // page_add through LPFlowable; held back in mix mode and replayed as a page type.
        if (observableOfPageAdd == null) {
            observableOfPageAdd = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPRoomDocPageModel.class, "page_add"));
        }
        return observableOfPageAdd;
    }

    /**
     * 切换页面
     */
    @Override
    public Flowable<LPResRoomPageChangeModel> getObservableOfPageChange() {
        // page_change through LPFlowable; held back in mix mode and replayed.
        if (observableOfPageChange == null) {
            observableOfPageChange = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomPageChangeModel.class, "page_change"));
        }
        return observableOfPageChange;
    }

    /**
     * 删除页面
     */
    @Override
    public Flowable<LPRoomDocPageModel> getObservableOfPageDel() {
        // page_del, held back and replayed, parsed with the same class as page_add.
        if (observableOfPageDel == null) {
            observableOfPageDel = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPRoomDocPageModel.class, "page_del"));
        }
        return observableOfPageDel;
    }

    /**
     * presenter change 处理事件
     */
    @Override
    public Observable<LPPresenterChangeModel> getObservableOfPresenterChange() {
        // presenter_change, the event side of requestSwitchPresenter.
        if (observableOfPresenterChange == null) {
            observableOfPresenterChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPPresenterChangeModel.class, "presenter_change"));
        }
        return observableOfPresenterChange;
    }

    //问答
    @Override
    public Observable<LPQuestionForbidResModel> getObservableOfQuestionForbidRes() {
        // question_switch_forbid_res, parsed as LPQuestionForbidResModel.
        if (observableOfQuestionForbidRes == null) {
            observableOfQuestionForbidRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionForbidResModel.class, "question_switch_forbid_res"));
        }
        return observableOfQuestionForbidRes;
    }

    /**
     * question_pub, the event side of requestQuestionPub.
     */
    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        if (observableOfQuestionPubRes == null) {
            observableOfQuestionPubRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPubModel.class, "question_pub"));
        }
        return observableOfQuestionPubRes;
    }

    /**
     * question_pull_res, the reply to requestQuestionPullReq.
     */
    @Override
    public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        if (observableOfQuestionPullRes == null) {
            observableOfQuestionPullRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPullResModel.class, "question_pull_res"));
        }
        return observableOfQuestionPullRes;
    }

    /**
     * question_send_res, the reply to requestQuestionSend.
     */
    @Override
    public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        if (observableOfQuestionSendRes == null) {
            observableOfQuestionSendRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionSendModel.class, "question_send_res"));
        }
        return observableOfQuestionSendRes;
    }

    //课堂问答
    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        // quiz_end as raw JSON, held back in mix mode.
        if (observableOfQuizEnd == null) {
            observableOfQuizEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "quiz_end"));
        }
        return observableOfQuizEnd;
    }

    /**
     * Unlike the other getters, the cached field holds the already-mapped stream. Every caller
     * shares one map step, which turns the raw parent_room_quiz_res into a List of LPQuizModel.
     */
    @Override
    public Observable<List<LPQuizModel>> getObservableOfQuizInfo() {
        if (observableOfQuizInfoRes == null) {
            observableOfQuizInfoRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "parent_room_quiz_res"))
                    .map(model -> _lambda$getObservableOfQuizInfo$2(model));
        }
        return observableOfQuizInfoRes;
    }

    /**
     * quiz_res as raw JSON, the reply to sendQuizReq. It is not delayed.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        if (observableOfQuizRes == null) {
            observableOfQuizRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "quiz_res"));
        }
        return observableOfQuizRes;
    }

    /**
     * quiz_solution as raw JSON, held back in mix mode.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        if (observableOfQuizSolution == null) {
            observableOfQuizSolution = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "quiz_solution"));
        }
        return observableOfQuizSolution;
    }

    /**
     * quiz_start as raw JSON, held back in mix mode.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        if (observableOfQuizStart == null) {
            observableOfQuizStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "quiz_start"));
        }
        return observableOfQuizStart;
    }

    /**
     * random_select_res, parsed as LPRandomSelectValueModel.
     */
    @Override
    public Observable<LPRandomSelectValueModel> getObservableOfRandomSelect() {
        if (observableOfRandomSelect == null) {
            observableOfRandomSelect = LPObservable.create(new LPWSResponseEmitter<>(this, LPRandomSelectValueModel.class, "random_select_res"));
        }
        return observableOfRandomSelect;
    }

    /**
     * roll_call, the event side of startRollCall.
     */
    @Override
    public Observable<LPRoomRollCallModel> getObservableOfRollCall() {
        if (observableOfRollCall == null) {
            observableOfRollCall = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomRollCallModel.class, "roll_call"));
        }
        return observableOfRollCall;
    }

    /**
     * roll_call_result, the event that answers requestRollCallResult.
     */
    @Override
    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
        if (observableOfRollCallResult == null) {
            observableOfRollCallResult = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomRollCallResultModel.class, "roll_call_result"));
        }
        return observableOfRollCallResult;
    }

    /**
     * responder_start, which has no constant above; requestResponderStart sends
     * responder_start_trigger.
     */
    @Override
    public Observable<LPResponderModel> getObservableOfResponderStart() {
        if (observableOfResponderStart == null) {
            observableOfResponderStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPResponderModel.class, "responder_start"));
        }
        return observableOfResponderStart;
    }

    /**
     * responder_end, the event side of requestResponderEnd.
     */
    @Override
    public Observable<LPResponderModel> getObservableOfResponderEnd() {
        if (observableOfResponderEnd == null) {
            observableOfResponderEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPResponderModel.class, "responder_end"));
        }
        return observableOfResponderEnd;
    }

    /**
     * 房间重连
     */
    @Override
    public Observable<LPResRoomReloadModel> getObservableOfRoomReload() {
        // room_reload, parsed as LPResRoomReloadModel.
        if (observableOfRoomReload == null) {
            observableOfRoomReload = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomReloadModel.class, "room_reload"));
        }
        return observableOfRoomReload;
    }

    /**
     * 所有页面，添加,shape
     */
    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd() {
        // shape_add, held back in mix mode. This emitter and the shape_all, append, delete and
        // update ones pass an extra true argument that the laser emitter does not pass.
        if (observableOfShapeAdd == null) {
            observableOfShapeAdd = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, "shape_add", true));
        }
        return observableOfShapeAdd;
    }

    /**
     * 进入房间后获取所有页面
     */
    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        // shape_all_res, the reply to the shape_all_req requests. It is not delayed.
        if (observableOfShapeAll == null) {
            observableOfShapeAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomShapeMultipleModel.class, "shape_all_res", true));
        }
        return observableOfShapeAll;
    }

    /**
     * 增量更新的shape内容
     */
    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAppend() {
        // shape_append through LPFlowable, held back in mix mode.
        if (observableOfShapeAppend == null) {
            observableOfShapeAppend = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, "shape_append", true));
        }
        return observableOfShapeAppend;
    }

    /**
     * 所有页面，删除,shape
     */
    @Override
    public Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel() {
        // shape_del through LPFlowable, held back in mix mode.
        if (observableOfShapeDel == null) {
            observableOfShapeDel = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeDelModel.class, "shape_del", true));
        }
        return observableOfShapeDel;
    }

    /**
     * 所有页面，激光笔,shape
     */
    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser() {
        // shape_laser, held back in mix mode, built without the extra true argument.
        if (observableOfShapeLaser == null) {
            observableOfShapeLaser = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, "shape_laser"));
        }
        return observableOfShapeLaser;
    }

    /**
     * 所有页面，更新,shape
     */
    @Override
    public Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
        // shape_update, held back in mix mode and parsed as the multiple-shape model.
        if (observableOfShapeUpdate == null) {
            observableOfShapeUpdate = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeMultipleModel.class, "shape_update", true));
        }
        return observableOfShapeUpdate;
    }

    /**
     * h5 用于ppt截图
     */
    @Override
    public Observable<LPJsonModel> getObservableOfSnapUpdate() {
        // h5_snapshot_update as raw JSON.
        if (observableOfSnapUpdate == null) {
            observableOfSnapUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "h5_snapshot_update"));
        }
        return observableOfSnapUpdate;
    }

    /**
     * speak_apply_res, the type responseStuSpeakApply sends.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes() {
        if (observableOfSpeakApplyRes == null) {
            observableOfSpeakApplyRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, "speak_apply_res"));
        }
        return observableOfSpeakApplyRes;
    }

    /**
     * speak_apply_res_result, parsed with the media control model.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyResResult() {
        if (observableOfSpeakApplyResResult == null) {
            observableOfSpeakApplyResResult = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, "speak_apply_res_result"));
        }
        return observableOfSpeakApplyResResult;
    }

    /**
     * Listens on speak_invite_req, the same type sendSpeakInviteReq sends.
     */
    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        if (observableOfSpeakInvite == null) {
            observableOfSpeakInvite = LPObservable.create(new LPWSResponseEmitter<>(this, LPSpeakInviteModel.class, "speak_invite_req"));
        }
        return observableOfSpeakInvite;
    }

    /**
     * Listens on speak_invite_res, the type sendSpeakInviteRes sends.
     */
    @Override
    public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() {
        if (observableOfSpeakInviteRes == null) {
            observableOfSpeakInviteRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPSpeakInviteConfirmModel.class, "speak_invite_res"));
        }
        return observableOfSpeakInviteRes;
    }

    /**
     * standard_lottery_end, parsed as LPLotteryResultModel.
     */
    @Override
    public Observable<LPLotteryResultModel> getObservableOfStandardLottery() {
        if (observableOfStandardLottery == null) {
            observableOfStandardLottery = LPObservable.create(new LPWSResponseEmitter<>(this, LPLotteryResultModel.class, "standard_lottery_end"));
        }
        return observableOfStandardLottery;
    }

    /**
     * In mock or push live the call returns Observable.empty(), which completes at once, and
     * leaves the cached field unset. The check runs on every call, so a later call in normal live
     * builds the stream at that point.
     */
    @Override
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply() {
        if (lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) {
            return Observable.empty();
        }
        if (observableOfStuSpeakApply == null) {
            observableOfStuSpeakApply = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomStuSpeakApplyModel.class, "speak_apply_req"));
        }
        return observableOfStuSpeakApply;
    }

    /**
     * speak_apply_deny, parsed with the same model as the speak apply stream.
     */
    @Override
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApplyDeny() {
        if (observableOfStuSpeakApplyDeny == null) {
            observableOfStuSpeakApplyDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomStuSpeakApplyModel.class, "speak_apply_deny"));
        }
        return observableOfStuSpeakApplyDeny;
    }

    /**
     * student_paint_switch, the event side of requestStudentDrawingAuth.
     */
    @Override
    public Observable<LPReRoomStudentAuthModel> getObservableOfStudentDrawingAuth() {
        if (observableOfStudentDrawingAuth == null) {
            observableOfStudentDrawingAuth = LPObservable.create(new LPWSResponseEmitter<>(this, LPReRoomStudentAuthModel.class, "student_paint_switch"));
        }
        return observableOfStudentDrawingAuth;
    }

    /**
     * student_auth_switch, the event side of requestStudentPPTAuth.
     */
    @Override
    public Observable<LPResRoomStudentPPTAuthModel> getObservableOfStudentPPTAuth() {
        if (observableOfStudentPPTAuth == null) {
            observableOfStudentPPTAuth = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomStudentPPTAuthModel.class, "student_auth_switch"));
        }
        return observableOfStudentPPTAuth;
    }

    /**
     * study_room_active_user_status_res as raw JSON, the reply to requestStudyActiveUserStatus.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyActiveUserStatus() {
        if (observableOfActiveUserStatus == null) {
            observableOfActiveUserStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_active_user_status_res"));
        }
        return observableOfActiveUserStatus;
    }

    /**
     * study_room_hang_up, the event side of requestHangUp.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyHangUp() {
        if (observableOfHangUp == null) {
            observableOfHangUp = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_hang_up"));
        }
        return observableOfHangUp;
    }

    /**
     * study_room_status_res, the reply to requestStudyRoomStatus.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomStatus() {
        if (observableOfRoomStatus == null) {
            observableOfRoomStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_status_res"));
        }
        return observableOfRoomStatus;
    }

    /**
     * study_room_change, the event side of requestStudyRoomChange.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomSwitch() {
        if (observableOfRoomChange == null) {
            observableOfRoomChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_change"));
        }
        return observableOfRoomChange;
    }

    /**
     * Listens on study_room_tutor_apply_req, the type requestTutorApply sends.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorApply() {
        if (observableOfTutorApplyReq == null) {
            observableOfTutorApplyReq = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_apply_req"));
        }
        return observableOfTutorApplyReq;
    }

    /**
     * Listens on study_room_tutor_apply_res, the type requestTutorApplyResult sends.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorApplyResult() {
        if (observableOfTutorApplyRes == null) {
            observableOfTutorApplyRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_apply_res"));
        }
        return observableOfTutorApplyRes;
    }

    /**
     * study_room_private_room_close as raw JSON.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorClose() {
        if (observableOfTutorClose == null) {
            observableOfTutorClose = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_private_room_close"));
        }
        return observableOfTutorClose;
    }

    /**
     * study_room_tutor_end, the event side of requestTutorEnd.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorEnd() {
        if (observableOfTutorEnd == null) {
            observableOfTutorEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_end"));
        }
        return observableOfTutorEnd;
    }

    /**
     * study_room_tutor_group_res, the reply to requestTutorGroup.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorGroup() {
        if (observableOfTutorGroup == null) {
            observableOfTutorGroup = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_group_res"));
        }
        return observableOfTutorGroup;
    }

    /**
     * study_room_tutor_start, the event side of requestTutorStart.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorStart() {
        if (observableOfTutorStart == null) {
            observableOfTutorStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_start"));
        }
        return observableOfTutorStart;
    }


    /**
     * study_room_time_rank_res, the reply to requestStudyTimeRank.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfStudyTimeRank() {
        if (observableOfTimeRank == null) {
            observableOfTimeRank = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_time_rank_res"));
        }
        return observableOfTimeRank;
    }

    /**
     * check_support_res through LPFlowable, the reply to requestCheckSupport.
     */
    @Override
    public Flowable<LPResCheckSupportModel> getObservableOfSupportCheck() {
        if (observableOfSupportCheck == null) {
            observableOfSupportCheck = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResCheckSupportModel.class, "check_support_res"));
        }
        return observableOfSupportCheck;
    }

    /**
     * user_active_res, the reply to requestUserActive, and also replayed as a user type.
     */
    @Override
    public Observable<LPResRoomActiveUserListModel> getObservableOfUserActive() {
        if (observableOfActiveUser == null) {
            observableOfActiveUser = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomActiveUserListModel.class, "user_active_res"));
        }
        return observableOfActiveUser;
    }

    /**
     * user_count_change, also replayed as a user type.
     */
    @Override
    public Observable<LPResRoomUserCountModel> getObservableOfUserCountChange() {
        if (observableOfUserCount == null) {
            observableOfUserCount = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserCountModel.class, "user_count_change"));
        }
        return observableOfUserCount;
    }

    @Override
    public Flowable<LPResRoomUserInModel> getObservableOfUserIn() {
        if (observableOfUserIn == null) {
            // Unlike the other getters here, user_in and user_out are built through Flowable.create with
            // BackpressureStrategy.BUFFER rather than LPObservable or LPFlowable.
            observableOfUserIn = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomUserInModel.class, "user_in"), BackpressureStrategy.BUFFER);
        }
        return observableOfUserIn;
    }

    /**
     * user_more_res, the reply to requestUserMore.
     */
    @Override
    public Observable<LPResRoomUserMoreModel> getObservableOfUserMore() {
        if (observableOfMoreUser == null) {
            observableOfMoreUser = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserMoreModel.class, "user_more_res"));
        }
        return observableOfMoreUser;
    }

    /**
     * user_out, buffered in the same way as user_in.
     */
    @Override
    public Flowable<LPResRoomUserOutModel> getObservableOfUserOut() {
        if (observableOfUserOut == null) {
            observableOfUserOut = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomUserOutModel.class, "user_out"), BackpressureStrategy.BUFFER);
        }
        return observableOfUserOut;
    }

    /**
     * user_state_res, the reply to requestUserState.
     */
    @Override
    public Observable<LPResRoomUserStateModel> getObservableOfUserState() {
        if (observableOfUserState == null) {
            observableOfUserState = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserStateModel.class, "user_state_res"));
        }
        return observableOfUserState;
    }

    /**
     * user_update, the event side of the requestUserUpdate overloads.
     */
    @Override
    public Observable<LPResRoomUserUpdateModel> getObservableOfUserUpdate() {
        if (observableOfUserUpdate == null) {
            observableOfUserUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserUpdateModel.class, "user_update"));
        }
        return observableOfUserUpdate;
    }

    /**
     * webrtc_type_change, parsed as LPResRoomReloadModel.
     */
    @Override
    public Observable<LPResRoomReloadModel> getObservableOfWebrtcTypeChange() {
        if (observableOfWebrtcChange == null) {
            observableOfWebrtcChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomReloadModel.class, "webrtc_type_change"));
        }
        return observableOfWebrtcChange;
    }

    /**
     * Builds login_req with the speak state, token, server name as class_name, a support block and
     * the user. The user model is serialised to text and parsed back, so that ext_info can then be
     * added to it as a JsonObject.
     */
    public void login(String curServer, LPConstants.LPSpeakState speakState, LPUserModel userModel, String token, int type, int consistency, String partnerId, boolean isTypeUnique, boolean isGetCacheGroup) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "login_req");
        jsonObject.addProperty("speak_state", speakState.getType());
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("class_name", curServer);
        // check_unique is 1 when isTypeUnique is true and 0 otherwise.
        jsonObject.addProperty("check_unique", isTypeUnique ? 1 : 0);
        jsonObject.addProperty("partner_id", partnerId);
        JsonObject jsonSupport = new JsonObject();
        // points_decoder, doodle_version and protocol_version are fixed numbers. Only the two
        // link-type entries come from the arguments.
        jsonSupport.addProperty("points_decoder", 2);
        jsonSupport.addProperty("teacher_preferred_link_type", type);
        jsonSupport.addProperty("link_type_consistency", consistency);
        jsonSupport.addProperty("doodle_version", 1);
        jsonSupport.addProperty("protocol_version", 1);
        jsonObject.add("support", jsonSupport);
        JsonObject jsonUser = (JsonObject) LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(userModel));
        // ext_info is added only when extraInfo is non-empty.
        if (!TextUtils.isEmpty(userModel.extraInfo)) {
            jsonUser.addProperty("ext_info", userModel.extraInfo);
        }
        jsonObject.add("user", jsonUser);
        // get_cache_group is added only when true; when false the key is absent rather than set to
        // false.
        if (isGetCacheGroup) {
            jsonObject.addProperty("get_cache_group", Boolean.TRUE);
        }
        sendRequest(jsonObject);
    }

    /**
     * Retries through the backup list, one backup per failure, until reconnectCount reaches the
     * backup count; after that it reports a lost connection. Example with 3 backups and
     * backupIndex 2: the index becomes (2 + 1) % 3 = 0, LiveSDK.roomServerIndex is set to 0,
     * reconnectCount rises and connect() runs. With no backups, 0 >= 0 holds at once, so the first
     * failure is reported with no retry.
     */
    @Override
    public void onFailure(IBJNetworkClient webSocketClient, Throwable t) {
        LPLogger.e(getWSServerName(), getWSServerName() + " onFailure, " + t.getMessage() + ",reconnectCount:" + reconnectCount + "," + backupIpAddrs.size());
        // A failure message that mentions both ping and pong is reported at once without trying a
        // backup. A null message skips this test.
        if (t.getMessage() != null && t.getMessage().contains("ping") && t.getMessage().contains("pong")) {
            emitFailure(new LPError(LPError.CODE_ERROR_ROOMSERVER_LOSE_CONNECTION, "信令通道断开连接"));
            return;
        }
        // reconnectCount is compared with the number of backups, so each backup gets one retry
        // before the error is emitted.
        if (reconnectCount >= backupIpAddrs.size()) {
            emitFailure(new LPError(LPError.CODE_ERROR_ROOMSERVER_LOSE_CONNECTION, "信令通道断开连接"));
            return;
        }
        if (!backupIpAddrs.isEmpty()) {
            backupIndex++;
            // Chained assignment: backupIndex and the static LiveSDK.roomServerIndex get the same
            // wrapped value, which getCurrentIpAddress then reads.
            LiveSDK.roomServerIndex = backupIndex = backupIndex % backupIpAddrs.size();
        }
        reconnectCount++;
        connect();
    }

    /**
     * Entry point for text frames. In mix mode, delay-eligible messages are queued and everything
     * else is handled at once, so an immediate message can overtake queued ones. With mix mode
     * off, the timer is stopped and the queue is drained in arrival order before the current
     * message, so queued items are neither lost nor reordered when the mode turns off.
     */
    @Override
    public void onMessage(IBJNetworkClient webSocketClient, String response) {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(response);
        String type = jsonObject.get("message_type").getAsString();
        printMessage("onMessage", type, response);
        // isMixModeOn() is read for every message, so the mode can change between messages; the
        // queue is drained by the first message after it turns off.
        if (lpsdkContext.isMixModeOn()) {
            if (shouldDelayMessage(type, jsonObject)) {
                // The MessageItem records its time here, and that is when the buffer delay starts.
                messageQueue.offer(new MessageItem(response, jsonObject));
                //保证不重复起动
                if (disposableOfTimer == null) {
                    startTimer();
                }
            } else {
                handleMessage(response, jsonObject);
            }
        } else {
            // The timer is stopped before the loop below, so its 150 ms drain does not keep
            // running alongside this one.
            RxUtils.dispose(disposableOfTimer);
            //先走完延迟的，再处理当前消息
            MessageItem item;
            while (messageQueue.peek() != null) {
                item = messageQueue.poll();
                if (item != null) {
                    handleMessage(item.message, item.messageOfJsonObject);
                }
            }
            // Set to null after disposal so that a return to mix mode starts a new timer.
            disposableOfTimer = null;
            handleMessage(response, jsonObject);
        }
    }

    /**
     * The base class handles the state first. Then a Connected state starts a new 10-second
     * heartbeat, and any other state disposes the current one.
     */
    @Override
    public void onStateChanged(IBJNetworkClient webSocketClient, BJNetworkClientState state) {
        super.onStateChanged(webSocketClient, state);
        if (state == BJNetworkClientState.Connected) {
            heartSubscription = subscribeHeartBeat();
        } else {
            if (heartSubscription != null && !heartSubscription.isDisposed()) {
                heartSubscription.dispose();
            }
        }
    }

    /**
     * Sends user_active_add_trigger with the user's fields copied one by one. type is the user
     * type enum's ordinal, so reordering that enum's constants changes the number sent; end_type
     * uses the end type's own getType() value instead.
     */
    @Override
    public void requestAddActiveUser(IUserModel user) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "user_active_add_trigger");
        JsonObject json = new JsonObject();
        json.addProperty("id", user.getUserId());
        json.addProperty("number", user.getNumber());
        json.addProperty("type", user.getType().ordinal());
        json.addProperty("name", user.getName());
        json.addProperty("avatar", user.getAvatar());
        json.addProperty("end_type", user.getEndType().getType());
        // group is sent here but not by requestRemoveActiveUser, which otherwise builds the same
        // user object.
        json.addProperty("group", user.getGroup());
        jsonObject.add("user", json);
        sendRequest(jsonObject);
    }

    /**
     * is_revoke carries onlyClose, and delay carries showPanelDelay as given, with no unit
     * conversion.
     */
    @Override
    public void requestAnswerEnd(boolean onlyClose, long showPanelDelay) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "answer_end_trigger");
        jsonObject.addProperty("is_revoke", onlyClose);
        jsonObject.addProperty("delay", showPanelDelay);
        sendRequest(jsonObject);
    }

    /**
     * An empty or null answerId sends the request without an id member.
     */
    @Override
    public void requestAnswerPullReq(String answerId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "answer_pull_req");
        if (!TextUtils.isEmpty(answerId)) {
            jsonObject.addProperty("id", answerId);
        }
        sendRequest(jsonObject);
    }

    /**
     * Sends top, user_number and group; the reply is read by getObservableOfAnswerRankRes.
     */
    @Override
    public void requestAnswerRankList(int top, String number, int group) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "answer_rank_list_req");
        jsonObject.addProperty("top", top);
        jsonObject.addProperty("user_number", number);
        jsonObject.addProperty("group", group);
        sendRequest(jsonObject);
    }

    /**
     * Sets messageType on the caller's model before serialising, so the object passed in keeps
     * answer_start_trigger afterwards.
     */
    @Override
    public void requestAnswerStart(LPAnswerModel answerModel) {
        answerModel.messageType = "answer_start_trigger";
        sendRequest(LPJsonUtils.toJsonObject(answerModel));
    }

    /**
     * The answer id goes inside a nested answer object built from a one-entry map, next to the
     * serialised user.
     */
    @Override
    public void requestAnswerWaitParticipate(String answerId, LPUserModel userModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "answer_wait_participate_req");

        Map<String, String> answer = new HashMap<>();
        answer.put("id", answerId);

        jsonObject.add("answer", LPJsonUtils.toJsonObject(answer));
        jsonObject.add("user", LPJsonUtils.toJsonObject(userModel));
        sendRequest(jsonObject);
    }

    /**
     * Like requestAnswerStart, this writes the message type into the caller's model itself.
     */
    @Override
    public void requestAttentionAlert(LPAttentionAlertModel alertModel) {
        alertModel.messageType = "attention_detection_alert_trigger";
        sendRequest(LPJsonUtils.toJsonObject(alertModel));
    }

    /**
     * timeout is sent as given, under timeout.
     */
    @Override
    public void requestAttentionDetection(long timeout) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "attention_detection_start_trigger");
        jsonObject.addProperty("timeout", timeout);
        sendRequest(jsonObject);
    }

    @Override
    public void requestAttentionReport(boolean isConcentration, LPUserModel userModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "attention_detection_report");
        //attention_level 0 代表正常，1 代表不集中
        jsonObject.addProperty("attention_level", isConcentration ? 0 : 1);
        // The user is serialised whole through LPJsonUtils, not copied field by field as in
        // requestAddActiveUser.
        jsonObject.add("user", LPJsonUtils.toJsonObject(userModel));
        sendRequest(jsonObject);
    }

    /**
     * Single-target form: the target uid becomes both joinId and the only entry of the batch list
     * passed to the five-argument requestAward.
     */
    @Override
    public void requestAward(String operaMessageId, String targetUid, String awardType, HashMap<String, LPAwardUserInfo> awardedUserIdsList) {
        List<String> awardedUids = new ArrayList<>();
        awardedUids.add(targetUid);
        requestAward(operaMessageId, targetUid, awardedUids, awardType, awardedUserIdsList);
    }

    /**
     * The model's fields form the top level. message_type is added last and replaces any member of
     * that name the model produced.
     */
    @Override
    public void requestBdsRepaint(LPReqBdsRepaintModel model) {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(model);
        jsonObject.addProperty("message_type", "bds_repaint_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestBlockUserFreeAll() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "blocked_user_free_all_trigger");
        sendRequest(jsonObject);
    }

    @Override
    public void requestBlockUserList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "blocked_user_list_req");
        sendRequest(jsonObject);
    }

    /**
     * A null or empty number returns without sending anything.
     */
    @Override
    public void requestBlockedUserFree(String userNumber) {
        if (TextUtils.isEmpty(userNumber)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "blocked_user_free_trigger");
        jsonObject.addProperty("user_number", userNumber);
        sendRequest(jsonObject);
    }

    /**
     * Asks for the cached value of one broadcast key; the reply arrives on
     * getObservableOfBroadcastCache.
     */
    @Override
    public void requestBroadcastCache(String key) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "broadcast_cache_req");
        jsonObject.addProperty("key", key);
        sendRequest(jsonObject);
    }

    /**
     * relation_class carries the class id for the transfer-class end request.
     */
    @Override
    public void requestBroadcastEnd(String classId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("relation_class", classId);
        jsonObject.addProperty("message_type", "transfer_class_end_req");
        sendRequest(jsonObject);
    }

    /**
     * Sends one broadcast unless interceptBroadcastSend reports that the per-minute limit is
     * reached, in which case it only logs the key. The options object is parsed from text such as
     * {cache: true, all: false}, with cache taken from enableCache and all from sendToCurUser.
     */
    @Override
    public void requestBroadcastSend(String key, JsonElement value, boolean enableCache, boolean sendToCurUser) {
        if (!interceptBroadcastSend()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("message_type", "broadcast_send");
            jsonObject.addProperty("key", key);
            // A null value is stored as a JSON null, because Gson's JsonObject.add maps null to
            // JsonNull.
            jsonObject.add("value", value);
            jsonObject.add("options", LPJsonUtils.jsonParser.parse("{cache: " + enableCache + ", all: " + sendToCurUser + "}"));
            sendRequest(jsonObject);
        } else {
            LPLogger.d("broadcast", "forbid key " + key);
        }
    }

    /**
     * relation_class carries the class id for the transfer-class begin request.
     */
    @Override
    public void requestBroadcastStart(String classId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("relation_class", classId);
        jsonObject.addProperty("message_type", "transfer_class_begin_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestBroadcastStatus() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "transfer_class_status_req");
        sendRequest(jsonObject);
    }

    /**
     * enable is true when the list is null or empty, and then the sticky content is an empty
     * string. Otherwise the content is the first message serialised to JSON text. The whole list,
     * null included, is also passed to the model.
     */
    @Override
    public void requestChatSticky(List<IMessageModel> messageModels) {
        boolean enable = messageModels == null || messageModels.size() == 0;
        LPReqStickMessageModel reqStickMessageModel =
                new LPReqStickMessageModel(
                        "notice_change_trigger",
                        enable ? "" : LPJsonUtils.toJsonObject(messageModels.get(0)).toString(),
                        messageModels,
                        true);
        sendRequest(LPJsonUtils.toJsonObject(reqStickMessageModel));
    }

    @Override
    public void requestCheckSupport() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "check_support_req");
        sendRequest(jsonObject);
    }

    /**
     * Plain class_end_trigger. requestClassEnd(boolean, boolean) calls this for anyone who is not
     * a room manager.
     */
    @Override
    public void requestClassEnd() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "class_end_trigger");
        sendRequest(jsonObject);
    }

    /**
     * Camera settings are sent only when neither ratio nor definition is -1 and definitionConfig
     * is non-null. A single -1 drops all three. Example: ratio 1 with definition -1 sends no
     * camera_ratio, camera_quality or large_class_definition.
     */
    @Override
    public void requestClassStart(boolean hasPicker, int ratio, int definition, Map<String, Object> definitionConfig) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "class_start_trigger");
        if (!(ratio == -1 || definition == -1 || definitionConfig == null)) {
            jsonObject.addProperty("camera_ratio", ratio);
            jsonObject.addProperty("camera_quality", definition);
            jsonObject.add("large_class_definition", LPJsonUtils.toJsonObject(definitionConfig));
        }
        // hasPicker adds route master.
        if (hasPicker) {
            jsonObject.addProperty("route", "master");
        }
        sendRequest(jsonObject);
    }

    /**
     * user_id names the user whose recording resolution changes; width and height go in a nested
     * value object.
     */
    @Override
    public void requestCloudRecordChangeResolution(String userId, int width, int height) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "cloud_record_command_send");
        jsonObject.addProperty("command", "change_resolution");
        jsonObject.addProperty("user_id", userId);

        JsonObject value = new JsonObject();
        value.addProperty("width", width);
        value.addProperty("height", height);
        jsonObject.add("value", value);

        sendRequest(jsonObject);
    }

    /**
     * class_id and user_id are set from the arguments here. If the common params hold keys with
     * the same names, sendRequest writes those values over these.
     */
    @Override
    public void requestCloudRecordShapeClean(String classId, String userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "record_shape_clean_req");
        jsonObject.addProperty("class_id", classId);
        jsonObject.addProperty("user_id", userId);
        sendRequest(jsonObject);
    }

    /**
     * Sends only the start_processing command; getObservableOfCloudRecordStartProcessing reads the
     * accept reply.
     */
    @Override
    public void requestCloudRecordStartProcessing() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "cloud_record_command_send");
        jsonObject.addProperty("command", "start_processing");
        sendRequest(jsonObject);
    }

    /**
     * The number is sent as given, under number.
     */
    @Override
    public void requestCommandLottery(String number) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "command_lottery_hit_req");
        jsonObject.addProperty("number", number);
        sendRequest(jsonObject);
    }

    @Override
    public void requestCommandLotteryStatus() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "command_lottery_status_req");
        sendRequest(jsonObject);
    }

    @Override
    public void requestCustomCastCache(String key) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "customcast_cache_req");
        jsonObject.addProperty("key", key);
        sendRequest(jsonObject);
    }

    /**
     * Same layout as requestBroadcastSend, but with customcast_send and without the per-minute
     * limit; the sender argument becomes the key.
     */
    @Override
    public void requestCustomCastSend(String sender, JsonElement toDict, boolean enableCache, boolean sendToCurUser) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "customcast_send");
        jsonObject.addProperty("key", sender);
        jsonObject.add("value", toDict);
        jsonObject.add("options", LPJsonUtils.jsonParser.parse("{cache: " + enableCache + ", all: " + sendToCurUser + "}"));
        sendRequest(jsonObject);
    }

    /**
     * The serialised document's id member is removed before sending, so the request carries no id
     * for the new document.
     */
    @Override
    public void requestDocAdd(LPDocumentModel docModel) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "doc_add_trigger");
        JsonObject doc = LPJsonUtils.toJsonObject(docModel);
        doc.remove("id");
        jsonObject.add("doc", doc);
        sendRequest(jsonObject);
    }

    /**
     * relation_class, holding the broadcast room id, is added only while broadcasting.
     */
    @Override
    public void requestDocAll() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "doc_all_req");
        if (lpsdkContext.isBroadcasting()) {
            jsonObject.addProperty("relation_class", lpsdkContext.getBroadcastRoomId());
        }
        sendRequest(jsonObject);
    }

    /**
     * h5_doc_all_req with no members; getObservableOfH5DocAll reads the reply.
     */
    public void requestH5DocAll() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "h5_doc_all_req");
        sendRequest(jsonObject);
    }

    /**
     * h5_doc_del_trigger for one doc id; getObservableOfH5DocDel reads the event.
     */
    public void deleteH5Doc(String docId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "h5_doc_del_trigger");
        jsonObject.addProperty("doc_id", docId);
        sendRequest(jsonObject);
    }

	/**
	 * The attach model is serialised whole under doc.
	 */
	public void requestDocAttach(LPResRoomDocLibraryListModel.LPAttachDocModel docModel) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("message_type", "doc_attach_req");
		JsonObject doc = LPJsonUtils.toJsonObject(docModel);
		jsonObject.add("doc", doc);
		sendRequest(jsonObject);
	}

    /**
     * doc_del_trigger for one doc id.
     */
    @Override
    public void requestDocDel(String docId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "doc_del_trigger");
        jsonObject.addProperty("doc_id", docId);
        sendRequest(jsonObject);
    }

	/**
	 * Same layout as requestDocAttach, with doc_detach_req.
	 */
	public void requestDocDetach(LPResRoomDocLibraryListModel.LPAttachDocModel docModel) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("message_type", "doc_detach_req");
		JsonObject doc = LPJsonUtils.toJsonObject(docModel);
		jsonObject.add("doc", doc);
		sendRequest(jsonObject);
	}

	/**
	 * doc_library_list_req with no members; getObservableOfDocLibraryList reads the reply.
	 */
	public void requestDocLibraryList() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("message_type", "doc_library_list_req");
		sendRequest(jsonObject);
	}

	/**
	 * The model becomes the top-level object. scrollTop is then test-parsed as a float only so
	 * that the whole request is logged when that parse throws NumberFormatException; the request
	 * is sent either way.
	 */
	@Override
    public void requestDocUpdate(LPResRoomDocUpdateModel docUpdateModel) {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(docUpdateModel);
        jsonObject.addProperty("message_type", "doc_update_trigger");

		try {
			Float.parseFloat(docUpdateModel.docUpdateExtraModel.scrollTop);
		} catch (NumberFormatException e) {
			AliYunLogHelper.getInstance().addErrorLog("requestDocUpdate " + jsonObject);
		}

		sendRequest(jsonObject);
    }

    /**
     * Fills an LPRoomForbidAllModel with sender, group and duration, and sends its serialised form
     * with the trigger type.
     */
    @Override
    public void requestForbidAll(LPUserModel from, int group, int duration) {
        LPRoomForbidAllModel model = new LPRoomForbidAllModel();
        model.from = from;
        model.group = group;
        model.duration = duration;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "message_send_forbid_all_trigger");
        sendRequest(json);
    }

    /**
     * Same pattern for one user: from, to and a long duration.
     */
    @Override
    public void requestForbidChat(LPUserModel from, LPUserModel to, long duration) {
        LPRoomForbidChatModel model = new LPRoomForbidChatModel();
        model.duration = duration;
        model.from = from;
        model.to = to;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "message_send_forbid_trigger");
        sendRequest(json);
    }

    /**
     * Sends only the group with message_send_forbid_all_req, after a debug log.
     */
    @Override
    public void requestForbidChatAll(int group) {
        LPLogger.d("******LPRoomServer", "requestForbidChatAll : " + group);
        JsonObject json = new JsonObject();
        json.addProperty("group", group);
        json.addProperty("message_type", "message_send_forbid_all_req");
        sendRequest(json);
    }

    @Override
    public void requestForbidList() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "get_forbid_list");
        sendRequest(json);
    }


    /**
     * group_name is filled from msg.
     */
    @Override
    public void requestGroupAward(int group, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "award_group_req");
        json.addProperty("group", group);
        json.addProperty("group_name", msg);
        sendRequest(json);
    }

    @Override
    public void requestGroupInfoAward() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "award_group_info_req");
        sendRequest(json);
    }

    @Override
    public void requestGroupInfoReq() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "group_info_req");
        sendRequest(json);
    }

    /**
     * Asks for the H5 records of one doc id; relation_class is added only while broadcasting.
     */
    @Override
    public void requestH5RecordCache(String docId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "h5_records_all_req");
        json.addProperty("doc_id", docId);
        if (lpsdkContext.isBroadcasting()) {
            json.addProperty("relation_class", lpsdkContext.getBroadcastRoomId());
        }
        sendRequest(json);
    }

    /**
     * is_hang_up is 1 for true and 0 for false.
     */
    @Override
    public void requestHangUp(boolean isHangUp, String userNumber) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_hang_up_trigger");
        json.addProperty("user_number", userNumber);
        json.addProperty("is_hang_up", isHangUp ? 1 : 0);
        sendRequest(json);
    }

    /**
     * The homework model is nested under homework. requestHomeworkAll, by contrast, puts its
     * model's fields at the top level.
     */
    @Override
    public void requestHomeworkAdd(LPHomeworkModel model) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "homework_add_trigger");
        json.add("homework", LPJsonUtils.toJsonObject(model));
        sendRequest(json);
    }

    @Override
    public void requestHomeworkAll(LPReqHomeworkAllModel model) {
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "homework_all_req");
        sendRequest(json);
    }

    /**
     * role is sent as the user type's getType() value.
     */
    @Override
    public void requestHomeworkDel(String homeworkId, LPConstants.LPUserType role) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "homework_del_trigger");
        json.addProperty("homework_id", homeworkId);
        json.addProperty("role", role.getType());
        sendRequest(json);
    }

    /**
     * Removes a user by sending a command addressed to their number. command_type is goback when
     * useBackUpServer is true and logout otherwise, and not_block is the inverse of
     * notLimitKicked. Example: notLimitKicked true gives not_block 0, and false gives 1.
     */
    @Override
    public void requestKickOutUser(String userNumber, boolean useBackUpServer, boolean notLimitKicked) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "command_send");
        json.addProperty("to", userNumber);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("command_type", useBackUpServer ? "goback" : "logout");
        jsonData.addProperty("not_block", notLimitKicked ? 0 : 1);
        json.add("data", jsonData);
        sendRequest(json);
    }

    /**
     * 发布音视频流
     *
     * @param model media 数据
     */
    @Override
    public void requestMediaPublish(LPMediaModel model) {
        // Writes the trigger type into the caller's media model, so the same object afterwards
        // carries media_publish_trigger.
        model.messageType = "media_publish_trigger";
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    /**
     * 支持多发布重发布
     */
    @Override
    public void requestMediaPublishExt(LPMediaModel model) {
        // Same mutation of the caller's model, with media_publish_ext_trigger.
        model.messageType = "media_publish_ext_trigger";
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    /**
     * 控制音视频流开关
     *
     * @param model 音视频开关数据
     */
    @Override
    public void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel model) {
        // Nothing is sent in mock live or push live.
        if (!lpsdkContext.isMockLive() && !lpsdkContext.isPushLive()) {
            JsonObject json = LPJsonUtils.toJsonObject(model);
            json.addProperty("message_type", "media_remote_control_trigger");
            sendRequest(json);
        }
    }

    /**
     * 重新发布音视频
     *
     * @param mediaModel 音视频流
     */
    @Override
    public void requestMediaRepublish(LPMediaModel mediaModel) {
        // Writes media_republish_trigger into the caller's model.
        mediaModel.messageType = "media_republish_trigger";
        sendRequest(LPJsonUtils.toJsonObject(mediaModel));
    }

    /**
     * 设置视频镜像
     */
    @Override
    public void requestMirrorModeAllSwitch(boolean horizonMirrorMode, boolean verticalMirrorMode) {
        // Both mirror flags go out as 1 or 0 with the switch-all trigger.
        JsonObject json = new JsonObject();
        json.addProperty("horizon_mirror_mode", horizonMirrorMode ? 1 : 0);
        json.addProperty("vertical_mirror_mode", verticalMirrorMode ? 1 : 0);
        json.addProperty("message_type", "mirror_mode_switch_all_trigger");
        sendRequest(json);
    }

    /**
     * 请求镜像列表
     */
    @Override
    public void requestMirrorModeList() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "mirror_mode_list_req");
        sendRequest(json);
    }

    /**
     * 设置某个user是否镜像
     */
    @Override
    public void requestMirrorModeSwitch(String toUid, String selfRTCUid, boolean horizonMirrorMode, boolean verticalMirrorMode) {
        // userNumber takes toUid and to takes selfRTCUid, with isToAll false. The flags become 1
        // or 0, as in the all-users form.
        LPMirrorModeModel model = new LPMirrorModeModel();
        model.isToAll = false;
        model.userNumber = toUid;
        model.to = selfRTCUid;
        model.horizonMirrorMode = horizonMirrorMode ? 1 : 0;
        model.verticalMirrorMode = verticalMirrorMode ? 1 : 0;
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "mirror_mode_switch_trigger");
        sendRequest(json);
    }

    /**
     * mix_template is sent empty, and hide_none_main_screen_user is the text hide or show rather
     * than a number.
     */
    @Override
    public void requestMixScreenChange(long roomId, String mainScreenUid, String mainScreenMediaId, LPUserModel fromUser, boolean hideNoneMainScreenUser) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "mix_screen_change_trigger");
        json.addProperty("class_id", roomId);
        json.addProperty("main_screen_uid", mainScreenUid);
        json.addProperty("main_screen_media_id", mainScreenMediaId);
        json.addProperty("mix_template", "");
        json.addProperty("hide_none_main_screen_user", hideNoneMainScreenUser ? "hide" : "show");
        json.add("user", LPJsonUtils.toJsonObject(fromUser));
        sendRequest(json);
    }

    /**
     * @param mixTemplate       single 单流主讲
     *                          prepend 插入式主讲旁路混流
     */
    @Override
    public void requestMixTemplate(long roomId, String mainScreenUid, String mainScreenMediaId, LPUserModel fromUser, String mixTemplate) {
        // Same trigger as the five-argument requestMixScreenChange, but with the given template
        // and without hide_none_main_screen_user.
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "mix_screen_change_trigger");
        json.addProperty("class_id", roomId);
        json.addProperty("main_screen_uid", mainScreenUid);
        json.addProperty("main_screen_media_id", mainScreenMediaId);
        json.addProperty("mix_template", mixTemplate);
        json.add("user", LPJsonUtils.toJsonObject(fromUser));
        sendRequest(json);
    }

    /**
     * my_gift_req with no members.
     */
    public void requestMyGift() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "my_gift_req");
        sendRequest(json);
    }

    /**
     * 请求公告
     */
    @Override
    public void requestNotice() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "notice_req");
        sendRequest(json);
    }

    /**
     * content and link are sent as given; the int overload also adds group.
     */
    @Override
    public void requestNoticeChange(String content, String link) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "notice_change_trigger");
        json.addProperty("content", content);
        json.addProperty("link", link);
        sendRequest(json);
    }

    /**
     * user_number is the user whose PK status is asked for.
     */
    @Override
    public void requestPKStatus(String toUserNumber) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "pk_status_req");
        json.addProperty("user_number", toUserNumber);
        sendRequest(json);
    }

    /**
     * user_number is the voted-for user, and vote_user_number is the voter.
     */
    @Override
    public void requestPKVote(String toUserNumber, String userNumber) {
        //	点赞
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "pk_vote_trigger");
        json.addProperty("user_number", toUserNumber);
        json.addProperty("vote_user_number", userNumber);
        sendRequest(json);
    }

    /**
     * Always targets doc_id "0"; requestPageChange and requestPageDel also treat that id
     * specially.
     */
    @Override
    public void requestPageAdd() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "page_add_trigger");
        json.addProperty("doc_id", "0");
        sendRequest(json);
    }

    @Override
    public void requestPageChange(String docId, int page) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "page_change_trigger");
        json.addProperty("doc_id", docId);
        json.addProperty("page", page);
        // page_id is added only for doc_id "0", with the same number as page; other documents send
        // page alone.
        if ("0".equals(docId)) {
            json.addProperty("page_id", page);
        }
        sendRequest(json);
    }

    /**
     * Deletes by page_id within doc_id "0".
     */
    @Override
    public void requestPageDel(int pageId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "page_del_trigger");
        json.addProperty("doc_id", "0");
        json.addProperty("page_id", pageId);
        sendRequest(json);
    }

    /**
     * 发布问答消息
     */
    @Override
    public void requestQuestionPub(LPQuestionPubTriggerModel model) {
        // Writes question_pub_trigger into the caller's model.
        model.messageType = "question_pub_trigger";
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    @Override
    public void requestQuestionPullReq(LPQuestionPullReqModel model) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "question_pull_req");
        json.addProperty("page", model.page);
        json.addProperty("count_per_page", model.countPerPage);
        json.addProperty("status", model.status);
        json.addProperty("number", model.number);
        // is_self is sent only when it is 0 or 1; any other value, such as -1, leaves the key out.
        if (model.isSelf == 0 || model.isSelf == 1) {
            json.addProperty("is_self", model.isSelf);
        }

        sendRequest(json);
    }

    /**
     * The sender is the context's current user, copied field by field with the type as an enum
     * ordinal, like requestAddActiveUser but without group.
     */
    @Override
    public void requestQuestionSend(String content) {
        LPUserModel user = lpsdkContext.getCurrentUser();
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "question_send_req");
        JsonObject jsonFrom = new JsonObject();
        jsonFrom.addProperty("id", user.getUserId());
        jsonFrom.addProperty("number", user.getNumber());
        jsonFrom.addProperty("type", user.getType().ordinal());
        jsonFrom.addProperty("name", user.getName());
        jsonFrom.addProperty("avatar", user.getAvatar());
        jsonFrom.addProperty("end_type", user.getEndType().getType());
        json.add("from", jsonFrom);
        json.addProperty("content", content);
        sendRequest(json);
    }

    /**
     * class_id is sent as a string, class_type is 1 for a big class and 0 otherwise, and route is
     * always master.
     */
    @Override
    public void requestQuickSwitchClass(boolean isBigClass, long roomId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "class_type_change_trigger");
        json.addProperty("class_id", String.valueOf(roomId));
        json.addProperty("class_type", isBigClass ? 1 : 0);
        json.addProperty("route", "master");
        sendRequest(json);
    }

    /**
     * quiz_end_trigger for one quiz id; getObservableOfQuizEnd reads quiz_end.
     */
    @Override
    public void requestQuizEnd(String quizId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "quiz_end_trigger");
        json.addProperty("quiz_id", quizId);
        sendRequest(json);
    }

    @Override
    public void requestQuizInfo() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "parent_room_quiz_req");
        sendRequest(json);
    }

    /**
     * The solution map is converted to a JSON object under solution.
     */
    @Override
    public void requestQuizSolution(String quizId, Map<String, Object> solution) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "quiz_solution_trigger");
        json.addProperty("quiz_id", quizId);
        json.add("solution", LPJsonUtils.toJsonObject(solution));
        sendRequest(json);
    }

    /**
     * 开启课堂随堂测
     */
    @Override
    public void requestQuizStart(String quizId, boolean enforcementSubmit) {
        // force_join is 1 when enforcementSubmit is true and 0 otherwise.
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "quiz_start_trigger");
        json.addProperty("quiz_id", quizId);
        json.addProperty("force_join", enforcementSubmit ? 1 : 0);
        sendRequest(json);
    }

    /**
     * Sends the recording switch as a broadcast with cache and all both true: status is 1 for true
     * and 0 for false, with the class info and operator in value.
     */
    @Override
    public void requestRecordCourse(boolean status, LPConstants.LPUserType operator, Map<String, Object> classInfo) {
        LPCloudRecordModel model = new LPCloudRecordModel();
        model.options = new LPCloudRecordModel.LPRecordOptionModel();
        LPReqCloudRecordModel reqModel = new LPReqCloudRecordModel();
        model.value = reqModel;
        model.options.all = true;
        model.options.cache = true;
        reqModel.status = status ? 1 : 0;
        reqModel.class_info = classInfo;
        reqModel.operator = operator;
        JsonObject jsonObject = LPJsonUtils.toJsonObject(model);
        jsonObject.addProperty("message_type", "broadcast_send");
        sendRequest(jsonObject);
    }

    /**
     * Same user object as requestAddActiveUser, but without group.
     */
    @Override
    public void requestRemoveActiveUser(IUserModel user) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "user_active_remove_trigger");

        JsonObject jsonUser = new JsonObject();
        jsonUser.addProperty("id", user.getUserId());
        jsonUser.addProperty("number", user.getNumber());
        jsonUser.addProperty("type", user.getType().ordinal());
        jsonUser.addProperty("name", user.getName());
        jsonUser.addProperty("avatar", user.getAvatar());
        jsonUser.addProperty("end_type", user.getEndType().getType());

        json.add("user", jsonUser);
        sendRequest(json);
    }

    /**
     * Asks for the roll call results of one class id and group.
     */
    @Override
    public void requestRollCallResult(String classId, int groupId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "roll_call_result_req");
        json.addProperty("class_id", classId);
        json.addProperty("group_id", groupId);
        sendRequest(json);
    }

    /**
     * Sends call_service_req with user number, user id and class id.
     */
    public void requestServiceCall(String userNumber, String userId, String classId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "call_service_req");
        json.addProperty("user_number", userNumber);
        json.addProperty("class_id", classId);
        json.addProperty("user_id", userId);
        sendRequest(json);
    }

    /**
     * Delegates with isB false. The int named page here arrives as hasAppended in the
     * three-argument overload, which writes it to shape.hasAppend.
     */
    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shape, int page) {
        requestShapeAdd(shape, page, false);
    }

    /**
     * Delegates with an empty roomId and isB false, so no layer is sent.
     */
    @Override
    public void requestShapeAll(String docId, int page) {
        requestShapeAll(docId, page, "", false);
    }

    /**
     * Delegates with isB false.
     */
    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel shape) {
        requestShapeAppendAdd(shape, false);
    }

    /**
     * Delegates with isB false.
     */
    @Override
    public void requestShapeDel(LPResRoomShapeDelModel reqShapeModel) {
        requestShapeDel(reqShapeModel, false);
    }

    /**
     * Sends the same message as requestShapeLaserUpdate(shape, false).
     */
    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shape) {
        JsonObject json = LPJsonUtils.toJsonObject(shape);
        json.addProperty("message_type", "shape_laser_trigger");
        sendRequest(json);
    }

    /**
     * Delegates with isB false.
     */
    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel shape) {
        requestShapeUpdate(shape, false);
    }

    /**
     * Nothing is sent in audition, mock live or push live; otherwise the user goes out whole under
     * from.
     */
    @Override
    public void requestStuSpeakApply(LPUserModel user) {
        if (lpsdkContext.isAudition() || lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) {
            return;
        }
        JsonObject json = new JsonObject();
        json.add("from", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user)));
        json.addProperty("message_type", "speak_apply_req");
        sendRequest(json);
    }

    /**
     * 向房间服务器发送学生画笔、橡皮的授权
     *
     * @param cache 是否缓存，使用缓存
     * @param model 画笔或者橡皮权限
     */
    @Override
    public void requestStudentDrawingAuth(boolean cache, LPReRoomStudentAuthModel model) {
        // cache is added next to the model's own fields.
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "student_paint_switch_trigger");
        json.addProperty("cache", cache);
        sendRequest(json);
    }

    /**
     * @param cache 是否缓存
     * @param model 权限
     */
    @Override
    public void requestStudentPPTAuth(boolean cache, LPResRoomStudentPPTAuthModel model) {
        // Same layout as requestStudentDrawingAuth, with student_auth_switch_trigger.
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", "student_auth_switch_trigger");
        json.addProperty("cache", cache);
        sendRequest(json);
    }

    @Override
    public void requestStudyActiveUserStatus() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_active_user_status_req");
        sendRequest(json);
    }

    /**
     * status is the mode's study-room value.
     */
    @Override
    public void requestStudyRoomChange(LPConstants.StudyRoomMode status) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_change_trigger");
        json.addProperty("status", status.getStudyRoomModeValue());
        sendRequest(json);
    }

    @Override
    public void requestStudyRoomStatus() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_status_req");
        sendRequest(json);
    }

    /**
     * 学习时间排行榜
     */
    @Override
    public void requestStudyTimeRank() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_time_rank_req");
        sendRequest(json);
    }

    /**
     * target_class_id and group_id are sent only when hasTargetData is true;
     * switch_target_class_id is always sent. Class ids go out as strings.
     */
    @Override
    public void requestSwitchClass(boolean hasTargetData, long targetClassId, int groupId, long classId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "class_switch_trigger");
        if (hasTargetData) {
            json.addProperty("target_class_id", String.valueOf(targetClassId));
            json.addProperty("group_id", groupId);
        }
        json.addProperty("switch_target_class_id", String.valueOf(classId));
        sendRequest(json);
    }

    /**
     * 切换主讲人
     *
     * @param newPresenterId 新主讲人的userId
     */
    @Override
    public void requestSwitchPresenter(String newPresenterId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "presenter_change_trigger");
        json.addProperty("presenter_id", newPresenterId);
        sendRequest(json);
    }

    /**
     * Wraps command_type throw_screen_stop in data and addresses it with from and to.
     */
    @Override
    public void requestThrowScreenStop(String fromUserNumber, String toUserId) {
        JsonObject json = new JsonObject();
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("command_type", "throw_screen_stop");
        json.addProperty("message_type", "command_send");
        json.add("data", jsonData);
        json.addProperty("from", fromUserNumber);
        json.addProperty("to", toUserId);
        sendRequest(json);
    }

    /**
     * A broadcast with key turntable_publish and cache and all both true. It does not pass through
     * interceptBroadcastSend.
     */
    @Override
    public void requestTurntable(LPTurntableModel turntableModel) {
        JsonObject optionJson = new JsonObject();
        optionJson.addProperty("cache", true);
        optionJson.addProperty("all", true);

        JsonObject wrapJson = new JsonObject();
        wrapJson.addProperty("message_type", "broadcast_send");
        wrapJson.add("options", optionJson);
        wrapJson.addProperty("key", "turntable_publish");
        wrapJson.add("value", LPJsonUtils.toJsonObject(turntableModel));
        sendRequest(wrapJson);
    }

    /**
     * from and to hold the previous and new tutor ids.
     */
    @Override
    public void requestTutorApply(String previousTutorId, String tutorId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_apply_req");
        json.addProperty("from", previousTutorId);
        json.addProperty("to", tutorId);
        sendRequest(json);
    }

    /**
     * tutor_state is 1 when result is true and 0 otherwise.
     */
    @Override
    public void requestTutorApplyResult(String previousTutorId, String tutorId, boolean result) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_apply_res");
        json.addProperty("from", previousTutorId);
        json.addProperty("to", tutorId);
        json.addProperty("tutor_state", result ? 1 : 0);
        sendRequest(json);
    }

    /**
     * tutor_id is filled from studentId.
     */
    @Override
    public void requestTutorEnd(String studentId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_end_trigger");
        json.addProperty("tutor_id", studentId);
        sendRequest(json);
    }

    @Override
    public void requestTutorGroup() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_group_req");
        sendRequest(json);
    }

    @Override
    public void requestTutorStart(String previousTutorId, String tutorId) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "study_room_tutor_start_trigger");
        json.addProperty("from", previousTutorId);
        json.addProperty("to", tutorId);
        sendRequest(json);
    }

    @Override
    public void requestUserActive() {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", "user_active_req");
        sendRequest(json);
    }

    /**
     * Adds command_type link_feedback to the caller's data object itself before nesting it, so the
     * caller's object keeps that member. data must not be null.
     */
    public void requestUserLinkFeedback(String fromUserNumber, String toUserId, JsonObject data) {
        JsonObject json = new JsonObject();
        data.addProperty("command_type", "link_feedback");
        json.add("data", data);
        json.addProperty("message_type", "command_send");
        json.addProperty("from", fromUserNumber);
        json.addProperty("to", toUserId);
        sendRequest(json);
    }

    /**
     * Null becomes an empty map, so after this call both senders treat the common params as
     * present; sendRequestOrigin then adds ts and empty class_id and user_id.
     */
    public void setInitCommonParams(HashMap<String, Object> commonParams) {
        if (commonParams == null) {
            mCommonParams = new HashMap<>();
        } else {
            mCommonParams = commonParams;
        }
    }

    /**
     * Updates one key: update_keys lists user_number_replace_me, and the user object holds its new
     * value.
     */
    @Override
    public void requestUserUpdate(String classId, String userNumber, String user_number_replace_me) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_update_trigger");
        data.addProperty("class_id", classId);
        data.addProperty("user_number", userNumber);

        Map<String, Object> user = new HashMap<>();
        user.put("user_number_replace_me", user_number_replace_me);

        List<String> updateKeys = new ArrayList<>();
        updateKeys.add("user_number_replace_me");

        data.add("update_keys", LPJsonUtils.toJsonArray(updateKeys));
        data.add("user", LPJsonUtils.toJsonObject(user));

        sendRequest(data);
    }

    /**
     * Writes text straight to the socket client, with no common params, ts or log. Both request
     * paths end here.
     */
    private void sendRequest(String msg) {
        wsClient.sendMessage(msg);
    }

    /**
     * confirm is sent as given.
     */
    @Override
    public void sendSpeakInviteRes(int confirm) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "speak_invite_res");
        data.addProperty("confirm", confirm);

        sendRequest(data);
    }

    /**
     * The argument named page is sent as count; group is added only when role is 0 or more.
     */
    @Override
    public void requestUserMore(int page, int role) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_more_req");
        data.addProperty("count", page);
        if (role >= 0) {
            data.addProperty("group", role);
        }

        sendRequest(data);
    }

    @Override
    public void requestUserState(String userNum) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_state_req");
        data.addProperty("user_number", userNum);

        sendRequest(data);
    }

    /**
     * status is 1 only when the status value is 1. For Recording, trigger is empty. Otherwise the
     * trigger entry is removed from classInfo, which changes the caller's map, and its
     * String.valueOf form is sent, so a missing entry becomes the text null. classInfo must be
     * non-null in that case.
     */
    @Override
    public void requestRecordCourse(LPConstants.CloudRecordStatus recordStatus, LPConstants.LPUserType type, Map<String, Object> classInfo) {
        LPCloudRecordModel request = new LPCloudRecordModel();
        request.options = new LPCloudRecordModel.LPRecordOptionModel();
        request.value = new LPReqCloudRecordModel();

        request.options.all = true;
        request.options.cache = true;

        request.value.status = recordStatus.getStatus() == 1 ? 1 : 0;
        request.value.trigger = recordStatus == LPConstants.CloudRecordStatus.Recording ? "" : String.valueOf(classInfo.remove("trigger"));
        request.value.class_info = classInfo;
        request.value.operator = type;

        JsonObject data = LPJsonUtils.toJsonObject(request);
        data.addProperty("message_type", "broadcast_send");
        sendRequest(data);
    }

    /**
     * The debug settings model is serialised to text and parsed back into data, and the message is
     * addressed with from and to.
     */
    @Override
    public void responseCommandSendSettings(LPRoomDebugDataModel model, String from, String to) {
        JsonObject jsonObject = new JsonObject();
        JsonElement jsonElement = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(model));
        jsonObject.add("data", jsonElement);
        jsonObject.addProperty("message_type", "command_send");
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);

        sendRequest(jsonObject);
    }

    /**
     * Same layout as responseCommandSendSettings, for the link-info model.
     */
    @Override
    public void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel model, String from, String to) {
        JsonObject jsonObject = new JsonObject();
        JsonElement jsonElement = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(model));
        jsonObject.addProperty("message_type", "command_send");
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        jsonObject.add("data", jsonElement);

        sendRequest(jsonObject);
    }

    /**
     * Same layout as responseCommandSendSettings, for the runtime-info model.
     */
    @Override
    public void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel model, String from, String to) {
        JsonObject jsonObject = new JsonObject();
        JsonElement jsonElement = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(model));
        jsonObject.addProperty("message_type", "command_send");
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        jsonObject.add("data", jsonElement);

        sendRequest(jsonObject);
    }


    /**
     * A broadcast with key class_time, whose value is parsed from text such as {start: 100, end:
     * 200}. It has no options object and skips interceptBroadcastSend.
     */
    @Override
    public void sendClassTime(long startTime, long endTime) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "broadcast_send");
        jsonObject.addProperty("key", "class_time");
        JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{start: " + startTime + ", end: " + endTime + "}");
        jsonObject.add("value", jsonElement);
        sendRequest(jsonObject);
    }

    /**
     * Nothing is sent in mock or push live; speak_state is 0 to accept and 1 to refuse.
     */
    @Override
    public void responseStuSpeakApply(LPUserModel startConnectUser, boolean isAccept) {
        if (lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) return;
        JsonObject data = new JsonObject();
        data.add("user", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(startConnectUser)));
        if (isAccept) {
            data.addProperty("speak_state", 0);
        } else {
            data.addProperty("speak_state", 1);
        }
        data.addProperty("message_type", "speak_apply_res");

        sendRequest(data);
    }

    /**
     * Main send path: copies the common params, adds ts, logs and writes the text. Any exception
     * is caught and logged, so callers never learn that a request failed.
     */
    @Override
    public void sendRequest(JsonObject request) {
        try {
            if (mCommonParams != null) {
                // Only String, Boolean, Integer, Long and JsonObject values are copied; other
                // types, such as a Double, are skipped. addProperty replaces an existing member,
                // so a common key with the same name as a request member overwrites it.
                for (String mCommonParam : mCommonParams.keySet()) {
                    Object value = mCommonParams.get(mCommonParam);
                    if (value instanceof String) {
                        request.addProperty(mCommonParam, String.valueOf(value));
                        continue;
                    }
                    if (value instanceof Boolean) {
                        request.addProperty(mCommonParam, (Boolean) value);
                        continue;
                    }
                    if (value instanceof Integer) {
                        request.addProperty(mCommonParam, (Integer) value);
                        continue;
                    }
                    if (value instanceof Long) {
                        request.addProperty(mCommonParam, (Long) value);
                        continue;
                    }
                    if (value instanceof JsonObject) {
                        request.add(mCommonParam, (JsonObject) value);
                    }
                }
            }

            // ts is written after the common params, so a common ts entry is replaced. Example: a
            // local time of 1,000,000 ms and an NTP difference of -250 give ts 999,750.
            request.addProperty("ts", System.currentTimeMillis() + lpsdkContext.getDiffNTP());
            String msg = LPJsonUtils.toString(request);
            // For a request without message_type, get() returns null and the call on it throws;
            // the catch below logs it and the request is not sent.
            printMessage("sendRequest", request.get("message_type").getAsString(), msg);
            sendRequest(msg);
        } catch (Exception e) {
            LPLogger.e(e);
        }
    }

    /**
     * class_id goes out as a number here, while requestQuickSwitchClass sends it as a string.
     */
    @Override
    public void requestMixScreenChange(long classId, LPUserModel userModel) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "mix_main_screen_req");
        data.addProperty("class_id", classId);
        data.add("user", LPJsonUtils.toJsonObject(userModel));

        sendRequest(data);
    }

    /**
     * Reply carrying the audio_on and video_on states for user_id.
     */
    @Override
    public void sendRemoteControl(String user_id, boolean audio_on, boolean video_on) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "media_remote_control_res");
        data.addProperty("user_id", user_id);
        data.addProperty("audio_on", audio_on);
        data.addProperty("video_on", video_on);

        sendRequest(data);
    }

    /**
     * The argument named pageSize is sent as group.
     */
    @Override
    public void requestNotice(int pageSize) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "notice_req");
        data.addProperty("group", pageSize);

        sendRequest(data);
    }

    /**
     * userRole is sent as user_group, and the answer map as solution.
     */
    @Override
    public void submitQuiz(String quizId, String userNum, String userName, int userRole, Map<String, Object> answer) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "quiz_submit");
        data.addProperty("quiz_id", quizId);
        data.addProperty("user_number", userNum);
        data.addProperty("user_name", userName);
        data.addProperty("user_group", userRole);
        data.add("solution", LPJsonUtils.toJsonObject(answer));

        sendRequest(data);
    }

    /**
     * pageSize is sent as group, next to content and link.
     */
    @Override
    public void requestNoticeChange(int pageSize, String msg, String linkText) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "notice_change_trigger");
        data.addProperty("content", msg);
        data.addProperty("link", linkText);
        data.addProperty("group", pageSize);

        sendRequest(data);
    }

    /**
     * isB selects s_shape_laser_trigger instead of shape_laser_trigger.
     */
    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        data.addProperty("message_type", isB ? "s_shape_laser_trigger" : "shape_laser_trigger");

        sendRequest(data);
    }

    /**
     * video_fit goes out as 1 or 0 and is the only update key.
     */
    @Override
    public void requestUserUpdate(String classId, String userNumber, boolean videoFit) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_update_trigger");
        data.addProperty("class_id", classId);
        data.addProperty("user_number", userNumber);

        Map<String, Object> user = new HashMap<>();
        user.put("video_fit", videoFit ? 1 : 0);

        List<String> updateKeys = new ArrayList<>();
        updateKeys.add("video_fit");

        data.add("update_keys", LPJsonUtils.toJsonArray(updateKeys));
        data.add("user", LPJsonUtils.toJsonObject(user));

        sendRequest(data);
    }

    /**
     * Sends only the states that are not None; both None sends nothing. Example: audio on with
     * video None gives update_keys [audio_state] and a user object holding audio_state alone.
     */
    @Override
    public void requestUserUpdate(String classId, String userNumber, LPConstants.MediaState audioState, LPConstants.MediaState videoState) {
        if (audioState == LPConstants.MediaState.None && videoState == LPConstants.MediaState.None)
            return;

        JsonObject data = new JsonObject();
        data.addProperty("message_type", "user_update_trigger");
        data.addProperty("class_id", classId);
        data.addProperty("user_number", userNumber);

        Map<String, Object> user = new HashMap<>();
        if (audioState != LPConstants.MediaState.None) {
            user.put("audio_state", audioState.getState());
        }
        if (videoState != LPConstants.MediaState.None) {
            user.put("video_state", videoState.getState());
        }

        List<String> updateKeys = new ArrayList<>();
        // The key list is built from the map, so the two always match.
        if (user.containsKey("audio_state"))
            updateKeys.add("audio_state");
        if (user.containsKey("video_state"))
            updateKeys.add("video_state");

        data.add("update_keys", LPJsonUtils.toJsonArray(updateKeys));
        data.add("user", LPJsonUtils.toJsonObject(user));

        sendRequest(data);
    }

    /**
     * Delegates with isB false.
     */
    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel paintingModel) {
        requestShapeUpdate(paintingModel, false);
    }

    /**
     * Single-shape form; the multiple-shape overload uses the same two message types.
     */
    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        data.addProperty("message_type", isB ? "s_shape_update_trigger" : "shape_update_trigger");

        sendRequest(data);
    }


    /**
     * Builds an interaction award broadcast with cache and all both true. value holds the target,
     * the batch list, the award type and the award records.
     */
    @Override
    public void requestAward(String myId, String joinId, List<String> batchJoniIds, String awardType, HashMap<String, LPAwardUserInfo> batchAward) {
        LPInteractionAwardModel request = new LPInteractionAwardModel();
        request.messageType = "broadcast_send";
        request.key = "interaction";
        request.userId = myId;
        request.value.to = joinId;
        request.value.toStudents = batchJoniIds;
        request.value.type = "award";

        LPAwardAllRecord awardAll = new LPAwardAllRecord();
        awardAll.recordAward = batchAward;
        request.value.recordAwardAll = awardAll;
        // record is taken from getRecord() only after recordAwardAll and the other value fields
        // have been set.
        request.value.record = request.value.getRecord();
        request.value.awardType = awardType;

        request.options.all = true;
        request.options.cache = true;

        JsonObject data = LPJsonUtils.toJsonObject(request);

        // When both ids are empty, the from member and value's to and type members are removed.
        if (TextUtils.isEmpty(myId) && TextUtils.isEmpty(joinId)) {
            data.remove("from");
            data.getAsJsonObject("value").remove("to");
            data.getAsJsonObject("value").remove("type");
        }

        // These casts require the context to be an LPSDKContextImpl. In a new group class, or when
        // parent room info exists, route master is added, plus parent_class_id as a string unless
        // the parent id is -1.
        if (((LPSDKContextImpl) lpsdkContext).isNewGroupClass()
                || ((LPSDKContextImpl) lpsdkContext).getParentRoomInfo() != null) {
            data.addProperty("route", "master");
            if (((LPSDKContextImpl) lpsdkContext).getParentRoomId() != -1) {
                data.addProperty("parent_class_id", String.valueOf(((LPSDKContextImpl) lpsdkContext).getParentRoomId()));
            }
        }
        sendRequest(data);
    }

    /**
     * Room managers send route master and, when isDirectFinishInteractiveClass is true, direct_end
     * 1. Anyone else goes through the plain requestClassEnd().
     */
    @Override
    public void requestClassEnd(boolean isRoomManager, boolean isDirectFinishInteractiveClass) {
        if (isRoomManager) {
            JsonObject sendJsonObj = new JsonObject();
            sendJsonObj.addProperty("message_type", "class_end_trigger");
            if (isDirectFinishInteractiveClass) {
                sendJsonObj.addProperty("direct_end", 1);
            }
            sendJsonObj.addProperty("route", "master");
            sendRequest(sendJsonObj);
        } else {
            requestClassEnd();
        }
    }

    /**
     * isB picks the s_ variant of the delete trigger.
     */
    @Override
    public void requestShapeDel(LPResRoomShapeDelModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        data.addProperty("message_type", isB ? "s_shape_del_trigger" : "shape_del_trigger");
        sendRequest(data);
    }

    /**
     * Edits the serialised shape before sending: hasAppend is set from hasAppended, index is
     * removed, doodleVersion is set to 1, and fontItalic and fontWeight are removed when the shape
     * has no text. The model must serialise a shape object, or getAsJsonObject returns null and
     * the next line throws.
     */
    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel paintingModel, int hasAppended, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        JsonObject shape = data.getAsJsonObject("shape");
        shape.addProperty("hasAppend", hasAppended);

        shape.remove("index");

        shape.addProperty("doodleVersion", 1);
        if (paintingModel.shape.text == null) {
            shape.remove("fontItalic");
            shape.remove("fontWeight");
        }

        data.addProperty("message_type", isB ? "s_shape_add_trigger" : "shape_add_trigger");
        sendRequest(data);
    }

    /**
     * Append messages always drop fontItalic and fontWeight, whether or not the shape has text.
     */
    @Override
    public void requestShapeAppendAdd(LPResRoomShapeSingleModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        JsonObject shape = data.getAsJsonObject("shape");
        shape.remove("fontItalic");
        shape.remove("fontWeight");

        data.addProperty("message_type", isB ? "s_shape_append_trigger" : "shape_append_trigger");
        sendRequest(data);
    }

    /**
     * Multiple-shape update, with isB choosing the message type.
     */
    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel paintingModel, boolean isB) {
        JsonObject data = LPJsonUtils.toJsonObject(paintingModel);
        data.addProperty("message_type", isB ? "s_shape_update_trigger" : "shape_update_trigger");

        sendRequest(data);
    }

    /**
     * isB selects s_shape_all_req and adds roomId as layer, and relation_class is added while
     * broadcasting. Example: isB false with roomId "" sends doc_id and page only, plus
     * relation_class when broadcasting.
     */
    @Override
    public void requestShapeAll(String fileId, int page, String roomId, boolean isB) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", isB ? "s_shape_all_req" : "shape_all_req");
        data.addProperty("doc_id", fileId);
        data.addProperty("page", page);
        if (isB) {
            data.addProperty("layer", roomId);
        }
        if (lpsdkContext.isBroadcasting()) {
            data.addProperty("relation_class", lpsdkContext.getBroadcastRoomId());
        }

        sendRequest(data);
    }

    /**
     * The answer model is serialised into data, and the message is addressed with from and to.
     */
    @Override
    public void sendAnswerResponse(LPReRoomAnswerSendModel paintingAnswerReceiveModel, String from, String to) {
        JsonObject jsonObject = new JsonObject();
        JsonObject jsonElement = LPJsonUtils.toJsonObject(paintingAnswerReceiveModel);
        jsonObject.addProperty("message_type", "command_send");
        jsonObject.add("data", jsonElement);
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);

        sendRequest(jsonObject);
    }

    /**
     * is_sticky carries systemNotice.
     */
    @Override
    public void requestNotice(boolean systemNotice) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "notice_req");
        data.addProperty("is_sticky", systemNotice);

        sendRequest(data);
    }

    /**
     * duration is sent as given, and group carries role.
     */
    @Override
    public void startRollCall(long during, int role) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "roll_call_trigger");
        data.addProperty("duration", during);
        data.addProperty("group", role);

        sendRequest(data);
    }

    /**
     * Answers a roll call with no members of its own.
     */
    @Override
    public void responseRollCall() {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "roll_call_res");

        sendRequest(data);
    }

    /**
     * responder_start_trigger with prepare_time; the responder types have no constants above.
     */
    @Override
    public void requestResponderStart(int prepareTime) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "responder_start_trigger");
        data.addProperty("prepare_time", prepareTime);
        sendRequest(data);
    }

    /**
     * responder_end_trigger with no members.
     */
    @Override
    public void requestResponderEnd() {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "responder_end_trigger");
        sendRequest(data);
    }

    /**
     * responder_answer_req with no members.
     */
    @Override
    public void requestResponderAnswer() {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "responder_answer_req");
        sendRequest(data);
    }

    /**
     * Nothing is sent in push or mock live; otherwise the invite model's fields go out with
     * speak_invite_req.
     */
    @Override
    public void sendSpeakInviteReq(LPSpeakInviteModel speakInviteReceiveModel) {
        if (lpsdkContext.isPushLive() || lpsdkContext.isMockLive()) return;

        JsonObject data = LPJsonUtils.toJsonObject(speakInviteReceiveModel);
        data.addProperty("message_type", "speak_invite_req");

        sendRequest(data);
    }

    /**
     * The text goes through sendRequestOrigin, so it is not parsed and only ts, class_id and
     * user_id are appended.
     */
    @Override
    public void sendQuizSubmit(String quiz_submit) {
        sendRequestOrigin(quiz_submit);
    }

    /**
     * userID is sent as user_number.
     */
    @Override
    public void sendQuizReq(String userID) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "quiz_req");
        data.addProperty("user_number", userID);

        sendRequest(data);
    }

    /**
     * Like submitQuiz, but with quiz_submit_tosuper and no user_group.
     */
    @Override
    public void submitQuizToSuper(String quizId, String userNum, String userName, Map<String, Object> answer) {
        JsonObject data = new JsonObject();
        data.addProperty("message_type", "quiz_submit_tosuper");
        data.addProperty("quiz_id", quizId);
        data.addProperty("user_number", userNum);
        data.addProperty("user_name", userName);
        data.add("solution", LPJsonUtils.toJsonObject(answer));

        sendRequest(data);
    }

    /**
     * Parses the text into a JsonObject and sends it the normal way, so common params and ts are
     * added. Text without message_type is dropped by the catch in sendRequest.
     */
    @Override
    public void sendCommonRequest(String json) {
        JsonObject data = LPJsonUtils.toJsonObject(json);
        sendRequest(data);
    }

    /**
     * After the base reset, roomServerIndex -1 makes getCurrentIpAddress report the socket
     * client's address again.
     */
    @Override
    public void reset() {
        super.reset();
        LiveSDK.roomServerIndex = -1;
    }

    /**
     * Sends mic_apply_req with the current user as from, built like the other user objects, with
     * the type as an ordinal.
     */
    @Override
    public void sendMicApplyReq() {
        LPUserModel currentUser = lpsdkContext.getCurrentUser();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_type", "mic_apply_req");
        JsonObject user = new JsonObject();
        user.addProperty("id", currentUser.getUserId());
        user.addProperty("number", currentUser.getNumber());
        user.addProperty("type", currentUser.getType().ordinal());
        user.addProperty("name", currentUser.getName());
        user.addProperty("avatar", currentUser.getAvatar());
        user.addProperty("end_type", currentUser.getEndType().getType());
        jsonObject.add("from", user);
        sendRequest(jsonObject);
    }

    /**
     * Binary frames are ignored.
     */
    @Override
    public void onMessage(IBJNetworkClient client, ByteString data) {
    }

    /**
     * Nothing extra is done on close here.
     */
    @Override
    public void onClose(IBJNetworkClient client) {
    }

    @Override
    public String getWSServerName() {
        return "LPRoomServer";
    }

    /**
     * Returns the replay subject itself, so subscribers first get every stored doc, page and user
     * message.
     */
    @Override
    public ReplaySubject<String> getObservableOfJSCommandNotifier() {
        return replaySubjectOfRoomServer;
    }

    /**
     * A BehaviorSubject, so a new subscriber first gets the latest user_active_add.
     */
    @Override
    public Observable<LPResRoomUserInModel> getObservableOfActiveUserAdd() {
        return observableOfActiveUserAdd;
    }

    /**
     * A BehaviorSubject, so a new subscriber first gets the latest user_active_remove.
     */
    @Override
    public Observable<LPResRoomUserInModel> getObservableOfActiveUserRemove() {
        return observableOfActiveUserRemove;
    }

    /**
     * Mapper for getObservableOfPKVote; it returns the list reference held by the model.
     */
    private static List _lambda$getObservableOfPKVote$5(LPPKStatusModel model) throws Exception {
        return model.userList;
    }

    /**
     * Heartbeat tick handler; it ignores the tick count and sends one heart_beat.
     */
    private void _lambda$subscribeHeartBeat$3(Long aLong) throws Exception {
        requestHeart();
    }

    /**
     * Forwards each parsed user_active_add into observableOfActiveUserAdd.
     */
    private void _lambda$new$0(LPResRoomUserInModel model) throws Exception {
        observableOfActiveUserAdd.onNext(model);
    }

    /**
     * Forwards each parsed user_active_remove into observableOfActiveUserRemove.
     */
    private void _lambda$new$1(LPResRoomUserInModel model) throws Exception {
        observableOfActiveUserRemove.onNext(model);
    }

    /**
     * Only the broadcast limit is taken from the partner config. Until this runs, the limit is 0
     * and therefore off.
     */
    public void initConfig(LPEnterRoomNative.LPPartnerConfig partnerConfig) {
        this.broadcastSendSpeed = partnerConfig.broadcastTriggerSpeed;
    }

    /**
     * Only passes the list on to the base class.
     */
    @Override
    public void setBackupIpAddrs(List<LPIpAddress> ipAddrs) {
        super.setBackupIpAddrs(ipAddrs);
    }

    /**
     * Returns the play-mode subject itself rather than a wrapper.
     */
    @Override
    public BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfPlayMode() {
        return behaviorSubjectOfPlayMode;
    }
}
