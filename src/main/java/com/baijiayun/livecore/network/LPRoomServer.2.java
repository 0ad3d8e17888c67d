package com.baijiayun.livecore.network;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeListModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPPresenterChangeModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.checksupport.LPResCheckSupportModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAddModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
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
import com.baijiayun.videoplayer.bg5;
import com.baijiayun.videoplayer.kw1;
import com.baijiayun.videoplayer.mg0;
import com.baijiayun.videoplayer.ob2;
import com.baijiayun.videoplayer.te6;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 在线教室IM通信
 */
public class LPRoomServer extends LPWSServer implements RoomServer {
    private static final String TAG = "LPRoomServer";

    /**
     * Like the other type strings, the value is compared as exact text.
     */
    private static final String LP_WEBRTC_TYPE_CHANGE = "webrtc_type_change";
    /**
     * 60 * 1000 = 60,000, which is one minute in milliseconds. This matches
     * System.currentTimeMillis, the clock used for MessageItem.timestamp.
     */
    private static final long _1minute = 60 * 1000;

    /**
     * These constants come in _REQ/_RES pairs whose values differ only by suffix. If one value is
     * renamed, rename its partner too.
     */
    private static final String LP_TRANSFER_CLASS_BEGIN_REQ = "transfer_class_begin_req";
    private static final String LP_TRANSFER_CLASS_BEGIN_RES = "transfer_class_begin_res";
    private static final String LP_TRANSFER_CLASS_END_REQ = "transfer_class_end_req";
    private static final String LP_TRANSFER_CLASS_END_RES = "transfer_class_end_res";
    private static final String LP_TRANSFER_CLASS_STATUS_REQ = "transfer_class_status_req";
    private static final String LP_TRANSFER_CLASS_STATUS_RES = "transfer_class_status_res";
    private static final String LP_STUDY_ROOM_TUTOR_APPLY_REQ = "study_room_tutor_apply_req";
    private static final String LP_STUDY_ROOM_TUTOR_APPLY_RES = "study_room_tutor_apply_res";
    /**
     * Each base type has a _TRIGGER counterpart whose value is the base string plus "_trigger".
     * The same holds for TUTOR_END and HANG_UP.
     */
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
     * class.
     */
    private LPSDKContext lpsdkContext;
    /**
     * Not initialised at declaration, so it is null until assigned.
     */
    private HashMap<String, Object> mCommonParams;
    /**
     * A ConcurrentLinkedQueue lets threads add and remove items without locking. It rejects null
     * elements, so a MessageItem must exist before it is offered. It is set at declaration, so it
     * is never null, even inside the constructor.
     */
    private Queue<MessageItem> messageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Starts at 0. It is an int, so counts above 2,147,483,647 would wrap to negative.
     */
    private int _1minuteMaxCount = 0;
    /**
     * An int with no initialiser, so it starts at 0.
     */
    private int broadcastSendSpeed;
    private kw1 heartSubscription;
    /**
     * Not initialised at declaration, so it is null until assigned.
     */
    private List<Long> frequencyControlList;
    private kw1 disposableOfTimer;

    /**
     * Entries are compared by exact, case-sensitive string equality, so a misspelled type never
     * matches. Repeated names collapse into one entry. The HashSet copies the Arrays.asList
     * values, so the set can be changed later without touching the original list.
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
    /**
     * Both entries, "answer_start" and "answer_end", also appear in delayMessageType. Keep the two
     * sets in step if either name changes.
     */
    private Set<String> delayBroadcast = new HashSet<>(Arrays.asList(
            "answer_start",
            "answer_end"
    ));
    /**
     * These four fields, unlike the observableOf fields below, are all assigned in the
     * constructor.
     */
    private te6<String> replaySubjectOfRoomServer;
    private mg0<LPResH5PlayModeChangeModel> behaviorSubjectOfPlayMode;
    private mg0<LPResRoomUserInModel> observableOfActiveUserAdd;
    private mg0<LPResRoomUserInModel> observableOfActiveUserRemove;
    /**
     * These hold what subscribe returned for the two streams created in the constructor. They are
     * the only handles to those subscriptions kept in this class.
     */
    private kw1 disposableOfActiveUserAdd;
    private kw1 disposableOfActiveUserRemove;

    /**
     * None of the fields from here down is assigned in the constructor. Each starts as null, so
     * any read must come after its assignment.
     */
    private bg5<LPResRoomActiveUserListModel> observableOfActiveUser;
    private bg5<LPResRoomUserInModel> observableOfActiveUserAddDeny;
    private bg5<LPJsonModel> observableOfActiveUserStatus;
    private bg5<LPAnswerEndModel> observableOfAnswerEnd;
    private bg5<LPJsonModel> observableOfAnswerPullRes;
    private bg5<LPAnswerRankModel> observableOfAnswerRankRes;
    private bg5<LPAnswerModel> observableOfAnswerStart;
    private bg5<LPAnswerModel> observableOfAnswerUpdate;
    private bg5<LPAttentionAlertModel> observableOfAttentionAlert;
    private bg5<LPAttentionEndModel> observableOfAttentionEnd;
    private bg5<LPJsonModel> observableOfAttentionStart;
    private bg5<LPResBdsRepaintModel> observableOfBdsRepaint;
    private bg5<LPResRoomBlockedUserModel> observableOfBlockedUser;
    private bg5<LPJsonModel> observableOfBlockedUserFree;
    private bg5<LPResRoomModel> observableOfBlockedUserFreeAll;
    private bg5<LPResRoomBlockedUserListMOdel> observableOfBlockedUserList;
    private bg5<LPBroadcastModel> observableOfBroadcastBegin;
    /**
     * Broadcast, custom-cast, doc, page, shape, media, homework, user in/out and support-check
     * streams are declared with ob2. The rest are declared with bg5. Keep a field's declared type
     * when moving it.
     */
    private ob2<LPJsonModel> observableOfBroadcastCache;
    private bg5<LPBroadcastModel> observableOfBroadcastEnd;
    private ob2<LPJsonModel> observableOfBroadcastReceive;
    private bg5<LPBroadcastModel> observableOfBroadcastStatus;
    private bg5<LPResRoomClassEndModel> observableOfClassEnd;
    private bg5<LPResRoomClassStartModel> observableOfClassStart;
    private bg5<LPResRoomClassSwitchModel> observableOfClassSwitch;
    private bg5<LPResRoomCloudRecordStartProcessingModel> observableOfCloudRecordStartProcessing;
    private bg5<LPLotteryResultModel> observableOfCommandLottery;
    private bg5<LPCommandLotteryModel> observableOfCommandLotteryStart;
    private bg5<LPCommandLotteryModel> observableOfCommandLotteryStatus;
    private bg5<LPResRoomDebugModel> observableOfCommandReceive;
    private ob2<LPJsonModel> observableOfCustomCastCache;
    private ob2<LPJsonModel> observableOfCustomCastReceive;
    private ob2<LPResRoomDocAddModel> observableOfDocAdd;
    private bg5<LPResRoomDocAllModel> observableOfDocAll;
    private bg5<LPResRoomDocAttachModel> observableOfDocAttach;
    private ob2<LPResRoomDocDelModel> observableOfDocDel;
    private bg5<LPResRoomDocDetachModel> observableOfDocDetach;
    private bg5<LPResRoomDocLibraryListModel> observableOfDocLibraryList;
    private ob2<LPResRoomDocUpdateModel> observableOfDocUpdate;
    private bg5<LPRoomForbidAllModel> observableOfForbidAll;
    private bg5<LPRoomForbidChatModel> observableOfForbidChat;
    private bg5<LPRoomForbidChatAllModel> observableOfForbidChatAll;
    private bg5<LPResRoomForbidListModel> observableOfForbidList;
    private bg5<LPGroupAwardModel> observableOfGroupAward;
    private bg5<LPResRoomGroupInfoModel> observableOfGroupInfo;
    private bg5<LPGroupInfoAwardModel> observableOfGroupInfoAward;
    private bg5<LPResRoomGroupInfoModel> observableOfGroupInfoUpdate;
    private bg5<LPResRoomGroupMemberModel> observableOfGroupMemberUpdate;
    private bg5<LPJsonModel> observableOfH5RecordAdd;
    private bg5<LPJsonModel> observableOfH5RecordAll;
    private bg5<LPJsonModel> observableOfHangUp;
    private ob2<LPResHomeworkAddModel> observableOfHomeworkAdd;
    private bg5<LPResHomeworkAllModel> observableOfHomeworkAll;
    private ob2<LPResHomeworkDelModel> observableOfHomeworkDel;
    private bg5<LPJsonModel> observableOfHomeworkSync;
    private bg5<LPResRoomLoginModel> observableOfLogin;
    private bg5<LPResRoomLoginConflictModel> observableOfLoginConfict;
    private ob2<LPMediaModel> observableOfMedia;
    private bg5<LPMediaModel> observableOfMediaDeny;
    private ob2<LPMediaModel> observableOfMediaExt;
    private bg5<LPMediaModel> observableOfMediaMix;
    private bg5<LPResRoomMediaControlModel> observableOfMediaRemoteControl;
    private bg5<LPResRoomMediaControlModel> observableOfMediaRemoteControlDeny;
    private ob2<LPMediaModel> observableOfMediaRepublish;
    private bg5<LPMediaModel> observableOfMediaRepublishDeny;
    private ob2<LPMediaModel> observableOfMediaRepublishExt;
    private bg5<LPResRoomMicApplyModel> observableOfMicApplyRes;
    private bg5<LPMirrorModeListModel> observableOfMirrorModeList;
    private bg5<LPMirrorModeModel> observableOfMirrorModeSwitch;
    private bg5<LPJsonModel> observableOfMixScreenChange;
    private bg5<LPJsonModel> observableOfMixScreenChangeRes;
    private bg5<LPResRoomUserMoreModel> observableOfMoreUser;
    private bg5<LPResRoomNoticeModel> observableOfNotice;
    private bg5<LPResRoomNoticeModel> observableOfNoticeChange;
    private bg5<LPPKStatusModel> observableOfPKStart;
    private bg5<LPPKStatusModel> observableOfPKStatus;
    private ob2<LPRoomDocPageModel> observableOfPageAdd;
    private ob2<LPResRoomPageChangeModel> observableOfPageChange;
    private ob2<LPRoomDocPageModel> observableOfPageDel;
    private bg5<LPPKStatusModel> observableOfPkVote;
    private bg5<LPPresenterChangeModel> observableOfPresenterChange;
    private bg5<LPQuestionForbidResModel> observableOfQuestionForbidRes;
    private bg5<LPQuestionPubModel> observableOfQuestionPubRes;
    private bg5<LPQuestionPullResModel> observableOfQuestionPullRes;
    private bg5<LPQuestionSendModel> observableOfQuestionSendRes;
    private bg5<LPJsonModel> observableOfQuizEnd;
    private bg5<List<LPQuizModel>> observableOfQuizInfoRes;
    private bg5<LPJsonModel> observableOfQuizRes;
    private bg5<LPJsonModel> observableOfQuizSolution;
    private bg5<LPJsonModel> observableOfQuizStart;
    private bg5<LPRandomSelectValueModel> observableOfRandomSelect;
    private bg5<LPRoomRollCallModel> observableOfRollCall;
    private bg5<LPRoomRollCallResultModel> observableOfRollCallResult;
    private bg5<LPJsonModel> observableOfRoomChange;
    private bg5<LPResRoomReloadModel> observableOfRoomReload;
    private bg5<LPJsonModel> observableOfRoomStatus;
    private ob2<LPResRoomShapeSingleModel> observableOfShapeAdd;
    private bg5<LPResRoomShapeMultipleModel> observableOfShapeAll;
    private ob2<LPResRoomShapeSingleModel> observableOfShapeAppend;
    private ob2<LPResRoomShapeDelModel> observableOfShapeDel;
    private ob2<LPResRoomShapeSingleModel> observableOfShapeLaser;
    private ob2<LPResRoomShapeMultipleModel> observableOfShapeUpdate;
    private bg5<LPJsonModel> observableOfSnapUpdate;
    private bg5<LPResRoomMediaControlModel> observableOfSpeakApplyRes;
    private bg5<LPResRoomMediaControlModel> observableOfSpeakApplyResResult;
    private bg5<LPSpeakInviteModel> observableOfSpeakInvite;
    private bg5<LPSpeakInviteConfirmModel> observableOfSpeakInviteRes;
    private bg5<LPLotteryResultModel> observableOfStandardLottery;
    private bg5<LPResRoomStuSpeakApplyModel> observableOfStuSpeakApply;
    private bg5<LPResRoomStuSpeakApplyModel> observableOfStuSpeakApplyDeny;
    private bg5<LPReRoomStudentAuthModel> observableOfStudentDrawingAuth;
    private bg5<LPResRoomStudentPPTAuthModel> observableOfStudentPPTAuth;
    private ob2<LPResCheckSupportModel> observableOfSupportCheck;
    private bg5<LPJsonModel> observableOfTimeRank;
    private bg5<LPJsonModel> observableOfTutorApplyReq;
    private bg5<LPJsonModel> observableOfTutorApplyRes;
    private bg5<LPJsonModel> observableOfTutorClose;
    private bg5<LPJsonModel> observableOfTutorEnd;
    private bg5<LPJsonModel> observableOfTutorGroup;
    private bg5<LPJsonModel> observableOfTutorStart;
    private bg5<LPResRoomUserCountModel> observableOfUserCount;
    private ob2<LPResRoomUserInModel> observableOfUserIn;
    private ob2<LPResRoomUserOutModel> observableOfUserOut;
    private bg5<LPResRoomUserStateModel> observableOfUserState;
    private bg5<LPResRoomUserUpdateModel> observableOfUserUpdate;
    /**
     * Typed with LPResRoomReloadModel, the same model as observableOfRoomReload.
     */
    private bg5<LPResRoomReloadModel> observableOfWebrtcChange;

    public LPRoomServer(LPSDKContext lpsdkContext) {
        this.lpsdkContext = lpsdkContext;
        // The client name is the class's simple name, "LPRoomServer", the same text as TAG.
        setClientName(LPRoomServer.class.getSimpleName());
        // The four fields are assigned before the two subscriptions below, so none of them is
        // still null once either subscription exists.
        replaySubjectOfRoomServer = te6.i();
        behaviorSubjectOfPlayMode = mg0.i();
        observableOfActiveUserAdd = mg0.i();
        observableOfActiveUserRemove = mg0.i();
        // Listens for "user_active_add" messages, parsed as LPResRoomUserInModel with this server
        // as the source. The value returned by subscribe is kept in disposableOfActiveUserAdd.
        disposableOfActiveUserAdd = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class
                , "user_active_add")).subscribe(this::_lambda$new$0);
        // The "user_active_remove" stream uses the same model class as the add stream. Only the
        // type string and the handler differ between the two.
        disposableOfActiveUserRemove = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomUserInModel.class
                , "user_active_remove")).subscribe(this::_lambda$new$1);
    }

    /**
     * Pairs the raw message text with its parsed JsonObject and the time it was made. The fields
     * are package-private and not final, so code in this package can change them after
     * construction.
     */
    public static class MessageItem {
        String message;
        JsonObject messageOfJsonObject;
        long timestamp;

        /**
         * Neither argument is checked, so either may be null. The timestamp is always set here and
         * cannot be passed in.
         */
        public MessageItem(String message, JsonObject messageOfJsonObject) {
            this.message = message;
            this.messageOfJsonObject = messageOfJsonObject;
            // Wall-clock time in milliseconds at construction, the same unit as _1minute. An item
            // made at 1,000,000 ms turns more than a minute old once the current time passes
            // 1,060,000. The value can jump if the device clock is changed.
            this.timestamp = System.currentTimeMillis();
        }
    }
}
