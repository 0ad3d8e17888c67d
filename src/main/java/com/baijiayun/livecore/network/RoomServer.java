/*
 * Declares the room client's traffic in two directions: request methods, all returning void, and
 * getters for streams of parsed room events. No request method returns a value, so any reply has
 * to reach the caller through a subscription to one of the getters. Most streams are RxJava
 * Observables. Those handed out as Flowable need a subscriber that requests items, as backpressure
 * requires. Two getters hand out the subjects themselves. Many streams carry LPJsonModel or a
 * List, which leaves the reading of fields to the subscriber.
 */
package com.baijiayun.livecore.network;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPDocumentModel;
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
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPReqBdsRepaintModel;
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
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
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
import com.google.gson.JsonElement;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.ReplaySubject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room server's requests and event streams, as the room's view models use them. Implemented
 * by LPRoomServer over the room-server WebSocket.
 */
public interface RoomServer {

    /**
     * The roll-call calls are startRollCall, responseRollCall and endRollCall, and each returns
     * nothing. endRollCall takes a group id, while startRollCall takes a duration and a role.
     * getObservableOfRollCall and getObservableOfRollCallResult are the roll-call streams, and
     * requestRollCallResult also takes a class id.
     */
    void endRollCall(int groupId);

    /**
     * Emits the Res counterpart of the LPReqBdsRepaintModel that requestBdsRepaint sends.
     */
    Observable<LPResBdsRepaintModel> getObservableOfBdsRepaint();

    /**
     * Shares the element type LPResRoomUserInModel with getObservableOfActiveUserAdd,
     * getObservableOfActiveUserRemove and the Flowable getObservableOfUserIn. A subscriber can
     * therefore tell a deny from an add only by which stream delivered it, not by the type.
     */
    Observable<LPResRoomUserInModel> getObservableOfActiveUserAddDeny();

    /**
     * Plain Observable, like most streams here: it has no backpressure, so a slow subscriber lets
     * items queue in operators such as observeOn.
     */
    Observable<LPResRoomClassStartModel> getObservableOfClassStart();

    Observable<LPResRoomClassEndModel> getObservableOfClassEnd();

    Observable<LPResRoomClassSwitchModel> getObservableOfClassSwitch();

    /**
     * Its request counterpart by name, requestCloudRecordStartProcessing, takes no arguments.
     */
    Observable<LPResRoomCloudRecordStartProcessingModel> getObservableOfCloudRecordStartProcessing();

    /**
     * The blocked-user family emits three different types. The list and a single block are typed,
     * getObservableOfBlockedUserFree is raw LPJsonModel, and getObservableOfBlockedUserFreeAll is
     * the base LPResRoomModel.
     */
    Observable<LPResRoomBlockedUserListMOdel> getObservableOfBlockedUserList();

    Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser();

    Observable<LPJsonModel> getObservableOfBlockedUserFree();

    Observable<LPResRoomModel> getObservableOfBlockedUserFreeAll();

    Observable<LPBroadcastModel> getObservableOfBroadcastBegin();

    Observable<LPBroadcastModel> getObservableOfBroadcastEnd();

    /**
     * The broadcast receive and cache streams are Flowable and carry raw LPJsonModel. The value
     * that requestBroadcastSend takes is a JsonElement, so the payload can be any JSON shape.
     */
    Flowable<LPJsonModel> getObservableOfBroadcastReceive();

    Flowable<LPJsonModel> getObservableOfBroadcastCache();

    /**
     * Emits the same LPBroadcastModel type as the begin and end streams, so status, begin and end
     * differ only by stream.
     */
    Observable<LPBroadcastModel> getObservableOfBroadcastStatus();

    Observable<LPJsonModel> getObservableOfAttentionDetection();

    Observable<LPAttentionAlertModel> getObservableOfAttentionAlert();

    Observable<LPAttentionEndModel> getObservableOfAttentionEnd();

    /**
     * Start and update both emit LPAnswerModel, the same type that requestAnswerStart takes, while
     * the end stream has its own LPAnswerEndModel.
     */
    Observable<LPAnswerModel> getObservableOfAnswerStart();

    Observable<LPAnswerModel> getObservableOfAnswerUpdate();

    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    Observable<LPJsonModel> getObservableOfAnswerPullRes();

    Observable<LPAnswerRankModel> getObservableOfAnswerRankRes();

    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart();

    /**
     * Emits LPLotteryResultModel, the same type as getObservableOfStandardLottery. The lottery
     * start and status streams instead carry LPCommandLotteryModel.
     */
    Observable<LPLotteryResultModel> getObservableOfCommandLottery();

    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStatus();

    /**
     * Delivers LPResRoomDebugModel. The three responseCommandSend methods take models from the
     * same responsedebug package, with from and to strings.
     */
    Observable<LPResRoomDebugModel> getObservableOfCommandReceive();

    /**
     * The custom-cast cache and receive streams parallel the broadcast ones: both are Flowable of
     * raw LPJsonModel. requestCustomCastSend takes a JsonElement named toDict, plus the same
     * enableCache and sendToCurUser flags as requestBroadcastSend.
     */
    Flowable<LPJsonModel> getObservableOfCustomCastCache();

    Flowable<LPJsonModel> getObservableOfCustomCastReceive();

    /**
     * Document add, delete and update are Flowable, but the full list from getObservableOfDocAll
     * is a plain Observable.
     */
    Flowable<LPResRoomDocAddModel> getObservableOfDocAdd();

    Observable<LPResRoomDocAllModel> getObservableOfDocAll();

    Flowable<LPResRoomDocDelModel> getObservableOfDocDel();

    Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate();

    /**
     * The forbid streams each have their own model type. The matching requests differ in duration
     * type: requestForbidAll takes an int, requestForbidChat a long.
     */
    Observable<LPRoomForbidAllModel> getObservableOfForbidAll();

    Observable<LPRoomForbidChatModel> getObservableOfForbidChat();

    Observable<LPRoomForbidChatAllModel> getObservableOfForbidChatAll();

    Observable<LPResRoomForbidListModel> getObservableOfForbidList();

    /**
     * The group streams: info and info update share LPResRoomGroupInfoModel, and the award streams
     * carry LPGroupAwardModel and LPGroupInfoAwardModel.
     */
    Observable<LPGroupAwardModel> getObservableOfGroupAward();

    Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfo();

    Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward();

    Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfoUpdate();

    Observable<LPResRoomGroupMemberModel> getObservableOfGroupMemberUpdate();

    Observable<LPJsonModel> getObservableOfH5RecordAdd();

    Observable<LPJsonModel> getObservableOfH5RecordAll();

    /**
     * Homework add and delete are Flowable, while the full list and sync are Observable, and sync
     * is untyped LPJsonModel.
     */
    Flowable<LPResHomeworkAddModel> getObservableOfHomeworkAddRes();

    Observable<LPResHomeworkAllModel> getObservableOfHomeworkAll();

    Flowable<LPResHomeworkDelModel> getObservableOfHomeworkDel();

    Observable<LPJsonModel> getObservableOfHomeworkSync();

    /**
     * Emits LPResRoomLoginConflictModel. Its request-side relative by name is requestKickOutUser,
     * which has no return value.
     */
    Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict();

    /**
     * Media, MediaExt, MediaRepublish and MediaRepublishExt are Flowable of LPMediaModel. The
     * publish and republish deny streams carry the same type as plain Observables.
     */
    Flowable<LPMediaModel> getObservableOfMedia();

    Flowable<LPMediaModel> getObservableOfMediaExt();

    Observable<LPMediaModel> getObservableOfMediaPublishDeny();

    /**
     * Remote control and its deny share LPResRoomMediaControlModel with both speak-apply response
     * streams.
     */
    Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl();

    Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControlDeny();

    Flowable<LPMediaModel> getObservableOfMediaRepublish();

    Observable<LPMediaModel> getObservableOfMediaRepublishDeny();

    Flowable<LPMediaModel> getObservableOfMediaRepublishExt();

    Observable<LPResRoomMicApplyModel> getObservableOfMicApply();

    /**
     * Mirror-mode list and switch have typed models. requestMirrorModeAllSwitch and
     * requestMirrorModeSwitch each take separate horizontal and vertical flags.
     */
    Observable<LPMirrorModeListModel> getObservableOfMirrorModeList();

    Observable<LPMirrorModeModel> getObservableOfMirrorModeSwitch();

    Observable<LPJsonModel> getObservableOfMixScreenChange();

    Observable<LPJsonModel> getObservableOfMixScreenChangeRes();

    /**
     * Notice and notice change share LPResRoomNoticeModel.
     */
    Observable<LPResRoomNoticeModel> getObservableOfNotice();

    Observable<LPResRoomNoticeModel> getObservableOfNoticeChange();

    Observable<LPPKStatusModel> getObservableOfPKStart();

    Observable<LPPKStatusModel> getObservableOfPKStatus();

    /**
     * Each item is a whole List of LPVoteUserModel rather than one vote.
     */
    Observable<List<LPVoteUserModel>> getObservableOfPKVote();

    /**
     * Page add and delete share LPRoomDocPageModel, while page change has
     * LPResRoomPageChangeModel, and all three are Flowable.
     */
    Flowable<LPRoomDocPageModel> getObservableOfPageAdd();

    Flowable<LPResRoomPageChangeModel> getObservableOfPageChange();

    Flowable<LPRoomDocPageModel> getObservableOfPageDel();

    Observable<LPPresenterChangeModel> getObservableOfPresenterChange();

    Observable<LPQuestionForbidResModel> getObservableOfQuestionForbidRes();

    /**
     * The question streams are typed. Pulling is driven by requestQuestionPullReq with an
     * LPQuestionPullReqModel.
     */
    Observable<LPQuestionPubModel> getObservableOfQuestionPub();

    Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes();

    Observable<LPQuestionSendModel> getObservableOfQuestionSendRes();

    Observable<LPJsonModel> getObservableOfQuizEnd();

    /**
     * Emits a List of LPQuizModel per item. The other quiz streams carry raw LPJsonModel.
     */
    Observable<List<LPQuizModel>> getObservableOfQuizInfo();

    Observable<LPJsonModel> getObservableOfQuizRes();

    Observable<LPJsonModel> getObservableOfQuizSolution();

    Observable<LPJsonModel> getObservableOfQuizStart();

    Observable<LPRandomSelectValueModel> getObservableOfRandomSelect();

    Observable<LPRoomRollCallModel> getObservableOfRollCall();

    Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult();

    Observable<LPResponderModel> getObservableOfResponderStart();

    Observable<LPResponderModel> getObservableOfResponderEnd();

    Observable<LPResRoomReloadModel> getObservableOfRoomReload();

    /**
     * Shape add, append and laser all carry LPResRoomShapeSingleModel. Shape all and update carry
     * LPResRoomShapeMultipleModel, and only shape all is a plain Observable.
     */
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd();

    Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll();

    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAppend();

    Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel();

    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser();

    Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate();

    Observable<LPJsonModel> getObservableOfSnapUpdate();

    Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes();

    Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyResResult();

    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();

    Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes();

    Observable<LPLotteryResultModel> getObservableOfStandardLottery();

    /**
     * The student speak apply and its deny share LPResRoomStuSpeakApplyModel.
     */
    Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply();

    Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApplyDeny();

    Observable<LPReRoomStudentAuthModel> getObservableOfStudentDrawingAuth();

    Observable<LPResRoomStudentPPTAuthModel> getObservableOfStudentPPTAuth();

    /**
     * Every study-room stream from here to getObservableOfStudyTimeRank carries untyped
     * LPJsonModel.
     */
    Observable<LPJsonModel> getObservableOfStudyActiveUserStatus();

    Observable<LPJsonModel> getObservableOfStudyHangUp();

    Observable<LPJsonModel> getObservableOfStudyRoomStatus();

    Observable<LPJsonModel> getObservableOfStudyRoomSwitch();

    Observable<LPJsonModel> getObservableOfStudyRoomTutorApply();

    Observable<LPJsonModel> getObservableOfStudyRoomTutorApplyResult();

    Observable<LPJsonModel> getObservableOfStudyRoomTutorClose();

    Observable<LPJsonModel> getObservableOfStudyRoomTutorEnd();

    Observable<LPJsonModel> getObservableOfStudyRoomTutorGroup();

    Observable<LPJsonModel> getObservableOfStudyRoomTutorStart();

    Observable<LPJsonModel> getObservableOfStudyTimeRank();

    /**
     * Flowable of LPResCheckSupportModel. Its request counterpart by name, requestCheckSupport,
     * takes no arguments.
     */
    Flowable<LPResCheckSupportModel> getObservableOfSupportCheck();

    Observable<LPResRoomActiveUserListModel> getObservableOfUserActive();

    Observable<LPResRoomUserCountModel> getObservableOfUserCountChange();

    /**
     * User in and user out are Flowable. The other user streams, such as count, more, state and
     * update, are plain Observables.
     */
    Flowable<LPResRoomUserInModel> getObservableOfUserIn();

    Observable<LPResRoomUserMoreModel> getObservableOfUserMore();

    Flowable<LPResRoomUserOutModel> getObservableOfUserOut();

    Observable<LPResRoomUserStateModel> getObservableOfUserState();

    Observable<LPResRoomUserUpdateModel> getObservableOfUserUpdate();

    /**
     * Carries LPResRoomReloadModel, the same type as getObservableOfRoomReload, so the two events
     * differ only by stream.
     */
    Observable<LPResRoomReloadModel> getObservableOfWebrtcTypeChange();

    /**
     * Takes the broader IUserModel, as requestRemoveActiveUser does, while most user-taking
     * requests here want LPUserModel.
     */
    void requestAddActiveUser(IUserModel user);

    /**
     * showPanelDelay is a long whose unit these signatures do not fix.
     */
    void requestAnswerEnd(boolean onlyClose, long showPanelDelay);

    void requestAnswerPullReq(String answerId);

    /**
     * Mixes an int count, a String number and an int group in one call.
     */
    void requestAnswerRankList(int top, String number, int group);

    void requestAnswerStart(LPAnswerModel answerModel);

    void requestAnswerWaitParticipate(String answerId, LPUserModel userModel);

    void requestAttentionAlert(LPAttentionAlertModel alertModel);

    void requestAttentionDetection(long timeout);

    void requestAttentionReport(boolean isConcentration, LPUserModel userModel);

    /**
     * This overload rewards one target uid. The other overload of requestAward adds a List of
     * batch join ids, and both take the awarded users as a HashMap keyed by String.
     */
    void requestAward(String operaMessageId, String targetUid, String awardType, HashMap<String, LPAwardUserInfo> awardedUserIdsList);

    void requestBdsRepaint(LPReqBdsRepaintModel model);

    void requestBlockUserFreeAll();

    void requestBlockUserList();

    void requestBlockedUserFree(String userNumber);

    void requestBroadcastCache(String key);

    void requestBroadcastEnd(String classId);

    /**
     * enableCache and sendToCurUser are independent flags. A later requestBroadcastCache with the
     * same key is the by-name way to ask for a cached value.
     */
    void requestBroadcastSend(String key, JsonElement value, boolean enableCache, boolean sendToCurUser);

    void requestBroadcastStart(String classId);

    void requestBroadcastStatus();

    void requestChatSticky(List<IMessageModel> messageModels);

    void requestCheckSupport();

    void requestClassEnd();

    /**
     * definitionConfig is an open Map of String to Object, so its keys are not checked by the
     * compiler.
     */
    void requestClassStart(boolean hasPicker, int ratio, int definition, Map<String, Object> definitionConfig);

    /**
     * Width and height are passed as separate ints together with the user id.
     */
    void requestCloudRecordChangeResolution(String userId, int width, int height);

    void requestCloudRecordShapeClean(String classId, String userId);

    void requestCloudRecordStartProcessing();

    void requestCommandLottery(String number);

    void requestCommandLotteryStatus();

    void requestCustomCastCache(String key);

    void requestCustomCastSend(String sender, JsonElement toDict, boolean enableCache, boolean sendToCurUser);

    void requestDocAdd(LPDocumentModel docModel);

    void requestDocAll();

    void requestDocDel(String docId);

    void requestDocUpdate(LPResRoomDocUpdateModel docUpdateModel);

    /**
     * group and duration are both ints here. requestForbidChat instead takes a long duration and
     * two users.
     */
    void requestForbidAll(LPUserModel from, int group, int duration);

    void requestForbidChat(LPUserModel from, LPUserModel to, long duration);

    void requestForbidChatAll(int group);

    void requestForbidList();

    void requestGroupAward(int group, String msg);

    void requestGroupInfoAward();

    void requestGroupInfoReq();

    void requestH5RecordCache(String docId);

    /**
     * One flag both hangs up and releases, chosen by isHangUp, for the given user number.
     */
    void requestHangUp(boolean isHangUp, String userNumber);

    void requestHomeworkAdd(LPHomeworkModel model);

    void requestHomeworkAll(LPReqHomeworkAllModel model);

    /**
     * Deleting homework needs the caller's role as an LPUserType besides the id.
     */
    void requestHomeworkDel(String homeworkId, LPConstants.LPUserType role);

    /**
     * Two independent flags, useBackUpServer and notLimitKicked, accompany the user number.
     */
    void requestKickOutUser(String userNumber, boolean useBackUpServer, boolean notLimitKicked);

    void requestMediaPublish(LPMediaModel model);

    void requestMediaPublishExt(LPMediaModel model);

    void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel model);

    void requestMediaRepublish(LPMediaModel mediaModel);

    void requestMirrorModeAllSwitch(boolean horizonMirrorMode, boolean verticalMirrorMode);

    void requestMirrorModeList();

    void requestMirrorModeSwitch(String toUid, String selfRTCUid, boolean horizonMirrorMode, boolean verticalMirrorMode);

    /**
     * Passes both the main-screen uid and the media id. requestMixTemplate has the same leading
     * arguments but ends with a template string instead of the hide flag. A shorter overload at
     * requestMixScreenChange(long, LPUserModel) takes only a class id and a user.
     */
    void requestMixScreenChange(long roomId, String mainScreenUid, String mainScreenMediaId, LPUserModel fromUser, boolean hideNoneMainScreenUser);

    void requestMixTemplate(long roomId, String mainScreenUid, String mainScreenMediaId, LPUserModel fromUser, String mixTemplate);

    /**
     * One of three requestNotice overloads: no arguments, an int page size, or a boolean. A
     * literal like requestNotice(0) resolves to the int one.
     */
    void requestNotice();

    /**
     * Content and link here. The overload requestNoticeChange(int, String, String) adds a page
     * size first.
     */
    void requestNoticeChange(String content, String link);

    void requestPKStatus(String toUserNumber);

    void requestPKVote(String toUserNumber, String userNumber);

    void requestPageAdd();

    /**
     * A page change names a doc id and a page number, while requestPageDel takes only an int page
     * id.
     */
    void requestPageChange(String docId, int page);

    void requestPageDel(int pageId);

    void requestQuestionPub(LPQuestionPubTriggerModel model);

    void requestQuestionPullReq(LPQuestionPullReqModel model);

    void requestQuestionSend(String content);

    /**
     * Takes a big-class flag and a room id. requestSwitchClass instead takes a target-data flag,
     * target class id, group id and class id.
     */
    void requestQuickSwitchClass(boolean isBigClass, long roomId);

    void requestQuizEnd(String quizId);

    void requestQuizInfo();

    void requestQuizSolution(String quizId, Map<String, Object> solution);

    void requestQuizStart(String quizId, boolean enforcementSubmit);

    /**
     * Status is a boolean here. The overload requestRecordCourse(CloudRecordStatus, LPUserType,
     * Map) takes an enum status instead.
     */
    void requestRecordCourse(boolean status, LPConstants.LPUserType operator, Map<String, Object> classInfo);

    void requestRemoveActiveUser(IUserModel user);

    void requestRollCallResult(String classId, int groupId);

    /**
     * The two-argument form takes a page. The overload requestShapeAdd(model, int hasAppended,
     * boolean isB) takes an int named hasAppended and an isB flag instead.
     */
    void requestShapeAdd(LPResRoomShapeSingleModel shape, int page);

    void requestShapeAll(String docId, int page);

    void requestShapeAppendAdd(LPResRoomShapeSingleModel shape);

    void requestShapeDel(LPResRoomShapeDelModel reqShapeModel);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel shape);

    /**
     * requestShapeUpdate has four overloads. Each takes a multiple or a single model, with or
     * without an isB flag.
     */
    void requestShapeUpdate(LPResRoomShapeMultipleModel shape);

    void requestStuSpeakApply(LPUserModel user);

    /**
     * Both student authorisation requests take a cache flag ahead of their model.
     */
    void requestStudentDrawingAuth(boolean cache, LPReRoomStudentAuthModel model);

    void requestStudentPPTAuth(boolean cache, LPResRoomStudentPPTAuthModel model);

    void requestStudyActiveUserStatus();

    void requestStudyRoomChange(LPConstants.StudyRoomMode status);

    void requestStudyRoomStatus();

    void requestStudyTimeRank();

    void requestSwitchClass(boolean hasTargetData, long targetClassId, int groupId, long classId);

    void requestSwitchPresenter(String newPresenterId);

    void requestThrowScreenStop(String fromUserNumber, String toUserId);

    void requestTurntable(LPTurntableModel turntableModel);

    void requestTutorApply(String previousTutorId, String tutorId);

    void requestTutorApplyResult(String previousTutorId, String tutorId, boolean result);

    void requestTutorEnd(String studentId);

    void requestTutorGroup();

    void requestTutorStart(String previousTutorId, String tutorId);

    void requestUserActive();

    /**
     * requestUserUpdate has three overloads with a class id and user number first. A null third
     * argument resolves to this String one, because a boolean parameter cannot take null.
     */
    void requestUserUpdate(String classId, String userNumber, String user_number_replace_me);

    /**
     * The confirmation is an int, not a boolean. The request side, sendSpeakInviteReq, passes a
     * whole LPSpeakInviteModel.
     */
    void sendSpeakInviteRes(int confirm);

    void requestUserMore(int page, int role);

    void requestUserState(String userNum);

    void requestRecordCourse(LPConstants.CloudRecordStatus recordStatus, LPConstants.LPUserType type, Map<String, Object> classInfo);

    /**
     * Each responseCommandSend method pairs one debug data model with from and to strings.
     */
    void responseCommandSendSettings(LPRoomDebugDataModel model, String from, String to);

    void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel model, String from, String to);

    void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel model, String from, String to);

    /**
     * Start and end times are passed as two longs.
     */
    void sendClassTime(long startTime, long endTime);

    void responseStuSpeakApply(LPUserModel startConnectUser, boolean isAccept);

    void requestMixScreenChange(long classId, LPUserModel userModel);

    /**
     * Takes snake-case parameters and plain audio and video flags.
     * requestMediaRemoteControlTrigger instead sends a whole LPResRoomMediaControlModel.
     */
    void sendRemoteControl(String user_id, boolean audio_on, boolean video_on);

    void requestNotice(int pageSize);

    /**
     * Carries the user role as an int. submitQuizToSuper has the same parameters without it.
     */
    void submitQuiz(String quizId, String userNum, String userName, int userRole, Map<String, Object> answer);

    void requestNoticeChange(int pageSize, String msg, String linkText);

    void requestShapeLaserUpdate(LPResRoomShapeSingleModel paintingModel, boolean isB);

    void requestUserUpdate(String classId, String userNumber, boolean videoFit);

    void requestUserUpdate(String classId, String userNumber, LPConstants.MediaState audioState, LPConstants.MediaState videoState);

    void requestShapeUpdate(LPResRoomShapeSingleModel paintingModel);

    void requestShapeUpdate(LPResRoomShapeSingleModel paintingModel, boolean isB);

    void requestAward(String myId, String joinId, List<String> batchJoniIds, String awardType, HashMap<String, LPAwardUserInfo> batchAward);

    /**
     * This overload adds two flags to the no-argument requestClassEnd.
     */
    void requestClassEnd(boolean isRoomManager, boolean isDirectFinishInteractiveClass);

    void requestShapeDel(LPResRoomShapeDelModel paintingModel, boolean isB);

    void requestShapeAdd(LPResRoomShapeSingleModel paintingModel, int hasAppended, boolean isB);

    void requestShapeAppendAdd(LPResRoomShapeSingleModel paintingModel, boolean isB);

    void requestShapeUpdate(LPResRoomShapeMultipleModel paintingModel, boolean isB);

    void requestShapeAll(String fileId, int page, String roomId, boolean isB);

    /**
     * Replies with the answer model addressed by from and to strings, like the debug responses.
     */
    void sendAnswerResponse(LPReRoomAnswerSendModel paintingAnswerReceiveModel, String from, String to);

    void requestNotice(boolean systemNotice);

    /**
     * The duration is a long and the role an int.
     */
    void startRollCall(long during, int role);

    void responseRollCall();

    /** Starts a responder round; students may answer after prepareTime seconds. */
    void requestResponderStart(int prepareTime);

    /** Ends the running responder round with nobody. */
    void requestResponderEnd();

    /** The current user answers the running responder round. */
    void requestResponderAnswer();

    void sendSpeakInviteReq(LPSpeakInviteModel speakInviteReceiveModel);

    /**
     * Takes the quiz submission as one string, not as the Map that submitQuiz takes.
     */
    void sendQuizSubmit(String quiz_submit);

    void sendQuizReq(String userID);

    void submitQuizToSuper(String quizId, String userNum, String userName, Map<String, Object> answer);

    /**
     * Sends a caller-built JSON string, bypassing the typed request models.
     */
    void sendCommonRequest(String json);

    void sendMicApplyReq();

    /**
     * Hands out the ReplaySubject itself, so a late subscriber first receives the strings the
     * subject has buffered. Callers holding it can also push into it.
     */
    ReplaySubject<String> getObservableOfJSCommandNotifier();

    Observable<LPResRoomUserInModel> getObservableOfActiveUserAdd();

    Observable<LPResRoomUserInModel> getObservableOfActiveUserRemove();

    /**
     * A BehaviorSubject gives each new subscriber the latest play mode at once, if one has been
     * set, then later changes.
     */
    BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfPlayMode();
}
