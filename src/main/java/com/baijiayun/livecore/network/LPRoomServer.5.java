package com.baijiayun.livecore.network;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPPresenterChangeModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPVoteUserModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomRollCallModel;
import com.baijiayun.videoplayer.Flowable;
import com.baijiayun.videoplayer.Observable;
import java.util.List;

/**
 * Exposes each room-server event as a stream, and every getter binds one event name to the model
 * class its payload is parsed into. A stream is created on the first request and the same instance
 * is returned on later calls. All subscribers to one event therefore share one emitter bound to
 * this server.
 */
public class LPRoomServer extends LPWSServer implements RoomServer {

    private Observable<LPResRoomMediaControlModel> observableOfSpeakApplyRes;
    private Observable<LPResRoomMediaControlModel> observableOfSpeakApplyResResult;
    private Observable<LPResRoomStuSpeakApplyModel> observableOfStuSpeakApply;
    private Observable<LPResRoomStuSpeakApplyModel> observableOfStuSpeakApplyDeny;
    private Observable<LPSpeakInviteModel> observableOfSpeakInvite;
    private Observable<LPSpeakInviteConfirmModel> observableOfSpeakInviteRes;
    /**
     * Page events and most shape events are Flowable fields, filled through LPFlowable with an
     * LPWSResponseEmitterFlowable. The rest pair LPObservable with LPWSResponseEmitter. Changing a
     * field between the two kinds means changing the getter's return type, creator and emitter
     * class together.
     */
    private Flowable<LPRoomDocPageModel> observableOfPageAdd;
    private Observable<LPJsonModel> observableOfSnapUpdate;
    private Flowable<LPRoomDocPageModel> observableOfPageDel;
    private Flowable<LPResRoomPageChangeModel> observableOfPageChange;
    private Flowable<LPResRoomShapeDelModel> observableOfShapeDel;
    private Observable<LPResRoomShapeMultipleModel> observableOfShapeAll;
    private Flowable<LPResRoomShapeSingleModel> observableOfShapeAdd;
    private Flowable<LPResRoomShapeMultipleModel> observableOfShapeUpdate;
    private Flowable<LPResRoomShapeSingleModel> observableOfShapeAppend;
    private Observable<LPJsonModel> observableOfHangUp;
    private Observable<LPJsonModel> observableOfActiveUserStatus;
    private Observable<LPJsonModel> observableOfRoomStatus;
    private Observable<LPJsonModel> observableOfTutorApplyRes;
    private Observable<LPJsonModel> observableOfTutorApplyReq;
    private Observable<LPJsonModel> observableOfTutorGroup;
    private Observable<LPJsonModel> observableOfTutorStart;
    private Observable<LPJsonModel> observableOfTutorClose;
    private Observable<LPJsonModel> observableOfTutorEnd;
    private Observable<LPJsonModel> observableOfRoomChange;
    private Observable<LPResRoomReloadModel> observableOfRoomReload;
    private Flowable<LPResRoomShapeSingleModel> observableOfShapeLaser;
    private Observable<LPRoomRollCallModel> observableOfRollCall;
    private Observable<LPRoomRollCallResultModel> observableOfRollCallResult;
    private Observable<LPResRoomStudentPPTAuthModel> observableOfStudentPPTAuth;
    private Observable<LPReRoomStudentAuthModel> observableOfStudentDrawingAuth;
    private Observable<LPRandomSelectValueModel> observableOfRandomSelect;
    private Observable<LPLotteryResultModel> observableOfStandardLottery;
    private Observable<LPPresenterChangeModel> observableOfPresenterChange;
    private Observable<List<LPQuizModel>> observableOfQuizInfoRes;
    private Observable<LPJsonModel> observableOfQuizStart;
    private Observable<LPJsonModel> observableOfQuizSolution;
    private Observable<LPJsonModel> observableOfQuizEnd;
    private Observable<LPJsonModel> observableOfQuizRes;
    private Observable<LPPKStatusModel> observableOfPKStatus;
    private Observable<LPPKStatusModel> observableOfPkVote;
    private Observable<LPQuestionPullResModel> observableOfQuestionPullRes;
    private Observable<LPQuestionSendModel> observableOfQuestionSendRes;
    private Observable<LPQuestionPubModel> observableOfQuestionPubRes;
    private Observable<LPQuestionForbidResModel> observableOfQuestionForbidRes;
    /**
     * Read only by getObservableOfStuSpeakApply to decide on each call whether to hand out the
     * live stream. It must be non-null by then.
     */
    private LPSDKContext lpsdkContext;

    @Override
    public Observable<LPPKStatusModel> getObservableOfPKStatus() {
        // The null check makes creation lazy: an emitter is built and bound to this server only
        // when something first asks for the event. Every getter below follows the same pattern.
        if (observableOfPKStatus == null) {
            observableOfPKStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPPKStatusModel.class, "pk_status_res"));
        }
        return observableOfPKStatus;
    }

    @Override
    public Observable<List<LPVoteUserModel>> getObservableOfPKVote() {
        if (observableOfPkVote == null) {
            observableOfPkVote = LPObservable.create(new LPWSResponseEmitter<>(this, LPPKStatusModel.class, "pk_vote"));
        }
        // Only the raw "pk_vote" stream is cached. The map is applied on each call, so every
        // caller gets a new mapped chain over the same shared source. The source is parsed as
        // LPPKStatusModel, the same model as "pk_status_res", and the lambda turns it into the
        // vote-user list.
        return observableOfPkVote.map(model -> _lambda$getObservableOfPKVote$5(model));
    }

    /**
     * 切换文档
     */
    @Override
    public Flowable<LPRoomDocPageModel> getObservableOfPageAdd() {
        if (observableOfPageAdd == null) {
            // page_add and page_del are parsed into the same LPRoomDocPageModel. The stream an
            // item arrives on is what marks it as an addition or a deletion.
            observableOfPageAdd = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPRoomDocPageModel.class, "page_add"));
        }
        return observableOfPageAdd;
    }

    /**
     * 切换页面
     */
    @Override
    public Flowable<LPResRoomPageChangeModel> getObservableOfPageChange() {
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
        if (observableOfPresenterChange == null) {
            observableOfPresenterChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPPresenterChangeModel.class, "presenter_change"));
        }
        return observableOfPresenterChange;
    }

    //问答
    @Override
    public Observable<LPQuestionForbidResModel> getObservableOfQuestionForbidRes() {
        if (observableOfQuestionForbidRes == null) {
            // The forbid switch result comes on "question_switch_forbid_res", whose name differs
            // from the getter's.
            observableOfQuestionForbidRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionForbidResModel.class, "question_switch_forbid_res"));
        }
        return observableOfQuestionForbidRes;
    }

    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        // The field carries a Res suffix, but it listens to "question_pub", not a response event.
        if (observableOfQuestionPubRes == null) {
            observableOfQuestionPubRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPubModel.class, "question_pub"));
        }
        return observableOfQuestionPubRes;
    }

    @Override
    public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        if (observableOfQuestionPullRes == null) {
            observableOfQuestionPullRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPQuestionPullResModel.class, "question_pull_res"));
        }
        return observableOfQuestionPullRes;
    }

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
        if (observableOfQuizEnd == null) {
            // The quiz events start, solution, res and end arrive as raw LPJsonModel, unlike the
            // quiz info stream, which is mapped into a typed list.
            observableOfQuizEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "quiz_end"));
        }
        return observableOfQuizEnd;
    }

    @Override
    public Observable<List<LPQuizModel>> getObservableOfQuizInfo() {
        if (observableOfQuizInfoRes == null) {
            // Unlike getObservableOfPKVote, the map is part of the cached stream here. Every call
            // returns the same instance, already converted from the raw LPJsonModel of
            // "parent_room_quiz_res" into a quiz list.
            observableOfQuizInfoRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "parent_room_quiz_res"))
                    .map(model -> _lambda$getObservableOfQuizInfo$2(model));
        }
        return observableOfQuizInfoRes;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        if (observableOfQuizRes == null) {
            observableOfQuizRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "quiz_res"));
        }
        return observableOfQuizRes;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        if (observableOfQuizSolution == null) {
            observableOfQuizSolution = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "quiz_solution"));
        }
        return observableOfQuizSolution;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        if (observableOfQuizStart == null) {
            observableOfQuizStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "quiz_start"));
        }
        return observableOfQuizStart;
    }

    @Override
    public Observable<LPRandomSelectValueModel> getObservableOfRandomSelect() {
        if (observableOfRandomSelect == null) {
            // Only the result event "random_select_res" is exposed here, not a request.
            observableOfRandomSelect = LPObservable.create(new LPWSResponseEmitter<>(this, LPRandomSelectValueModel.class, "random_select_res"));
        }
        return observableOfRandomSelect;
    }

    @Override
    public Observable<LPRoomRollCallModel> getObservableOfRollCall() {
        if (observableOfRollCall == null) {
            observableOfRollCall = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomRollCallModel.class, "roll_call"));
        }
        return observableOfRollCall;
    }

    @Override
    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
        if (observableOfRollCallResult == null) {
            observableOfRollCallResult = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomRollCallResultModel.class, "roll_call_result"));
        }
        return observableOfRollCallResult;
    }

    /**
     * 房间重连
     */
    @Override
    public Observable<LPResRoomReloadModel> getObservableOfRoomReload() {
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
        if (observableOfShapeAdd == null) {
            // The trailing true is passed for shape_add, shape_all_res, shape_append, shape_del
            // and shape_update. Any new shape event has to take it or leave it out on purpose, to
            // match one side or the other.
            observableOfShapeAdd = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, "shape_add", true));
        }
        return observableOfShapeAdd;
    }

    /**
     * 进入房间后获取所有页面
     */
    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        if (observableOfShapeAll == null) {
            // shape_all_res is the one shape event exposed as an Observable rather than a
            // Flowable. Its field type, creator and emitter class must stay on the Observable
            // side.
            observableOfShapeAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomShapeMultipleModel.class, "shape_all_res", true));
        }
        return observableOfShapeAll;
    }

    /**
     * 增量更新的shape内容
     */
    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAppend() {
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
        if (observableOfShapeLaser == null) {
            // Of the shape emitters, shape_laser alone is built without the trailing true flag.
            // Keep that difference when copying this block for a new shape event.
            observableOfShapeLaser = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomShapeSingleModel.class, "shape_laser"));
        }
        return observableOfShapeLaser;
    }

    /**
     * 所有页面，更新,shape
     */
    @Override
    public Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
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
        if (observableOfSnapUpdate == null) {
            // Raw LPJsonModel is passed through unparsed, so subscribers read the snapshot fields
            // themselves.
            observableOfSnapUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "h5_snapshot_update"));
        }
        return observableOfSnapUpdate;
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes() {
        if (observableOfSpeakApplyRes == null) {
            // "speak_apply_res" and "speak_apply_res_result" are separate events parsed into the
            // same LPResRoomMediaControlModel. Subscribers tell them apart only by which getter
            // they used.
            observableOfSpeakApplyRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, "speak_apply_res"));
        }
        return observableOfSpeakApplyRes;
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyResResult() {
        if (observableOfSpeakApplyResResult == null) {
            observableOfSpeakApplyResResult = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, "speak_apply_res_result"));
        }
        return observableOfSpeakApplyResResult;
    }

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        if (observableOfSpeakInvite == null) {
            // The getter without a suffix listens to the request event "speak_invite_req". The
            // confirmation arrives on "speak_invite_res" through getObservableOfSpeakInviteRes.
            observableOfSpeakInvite = LPObservable.create(new LPWSResponseEmitter<>(this, LPSpeakInviteModel.class, "speak_invite_req"));
        }
        return observableOfSpeakInvite;
    }

    @Override
    public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() {
        if (observableOfSpeakInviteRes == null) {
            observableOfSpeakInviteRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPSpeakInviteConfirmModel.class, "speak_invite_res"));
        }
        return observableOfSpeakInviteRes;
    }

    @Override
    public Observable<LPLotteryResultModel> getObservableOfStandardLottery() {
        if (observableOfStandardLottery == null) {
            // This stream carries only the end of a standard lottery, "standard_lottery_end",
            // parsed into LPLotteryResultModel.
            observableOfStandardLottery = LPObservable.create(new LPWSResponseEmitter<>(this, LPLotteryResultModel.class, "standard_lottery_end"));
        }
        return observableOfStandardLottery;
    }

    @Override
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply() {
        // This check runs on every call and is not cached. In mock or push live it returns
        // Observable.empty() without registering an emitter for "speak_apply_req", and a later
        // call can still get the real stream. lpsdkContext must be set before the first call, or
        // this line throws a NullPointerException.
        if (lpsdkContext.isMockLive() || lpsdkContext.isPushLive()) {
            return Observable.empty();
        }
        if (observableOfStuSpeakApply == null) {
            observableOfStuSpeakApply = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomStuSpeakApplyModel.class, "speak_apply_req"));
        }
        return observableOfStuSpeakApply;
    }

    @Override
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApplyDeny() {
        if (observableOfStuSpeakApplyDeny == null) {
            // The deny event shares LPResRoomStuSpeakApplyModel with "speak_apply_req", so the
            // model alone does not show whether an item is a request or a denial.
            observableOfStuSpeakApplyDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomStuSpeakApplyModel.class, "speak_apply_deny"));
        }
        return observableOfStuSpeakApplyDeny;
    }

    @Override
    public Observable<LPReRoomStudentAuthModel> getObservableOfStudentDrawingAuth() {
        if (observableOfStudentDrawingAuth == null) {
            // The drawing-permission getter listens to "student_paint_switch". The PPT-permission
            // getter below listens to "student_auth_switch".
            observableOfStudentDrawingAuth = LPObservable.create(new LPWSResponseEmitter<>(this, LPReRoomStudentAuthModel.class, "student_paint_switch"));
        }
        return observableOfStudentDrawingAuth;
    }

    @Override
    public Observable<LPResRoomStudentPPTAuthModel> getObservableOfStudentPPTAuth() {
        if (observableOfStudentPPTAuth == null) {
            observableOfStudentPPTAuth = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomStudentPPTAuthModel.class, "student_auth_switch"));
        }
        return observableOfStudentPPTAuth;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyActiveUserStatus() {
        if (observableOfActiveUserStatus == null) {
            observableOfActiveUserStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_active_user_status_res"));
        }
        return observableOfActiveUserStatus;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyHangUp() {
        if (observableOfHangUp == null) {
            observableOfHangUp = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_hang_up"));
        }
        return observableOfHangUp;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomStatus() {
        if (observableOfRoomStatus == null) {
            observableOfRoomStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_status_res"));
        }
        return observableOfRoomStatus;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomSwitch() {
        if (observableOfRoomChange == null) {
            // The field is named RoomChange and the event is "study_room_change", while the getter
            // calls it RoomSwitch.
            observableOfRoomChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_change"));
        }
        return observableOfRoomChange;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorApply() {
        if (observableOfTutorApplyReq == null) {
            // The Req field backs getObservableOfStudyRoomTutorApply and
            // "study_room_tutor_apply_req". The Res field below backs the ApplyResult getter.
            observableOfTutorApplyReq = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_apply_req"));
        }
        return observableOfTutorApplyReq;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorApplyResult() {
        if (observableOfTutorApplyRes == null) {
            observableOfTutorApplyRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_apply_res"));
        }
        return observableOfTutorApplyRes;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorClose() {
        if (observableOfTutorClose == null) {
            // Although the field and getter say TutorClose, this listens to
            // "study_room_private_room_close".
            observableOfTutorClose = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_private_room_close"));
        }
        return observableOfTutorClose;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorEnd() {
        if (observableOfTutorEnd == null) {
            observableOfTutorEnd = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_end"));
        }
        return observableOfTutorEnd;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorGroup() {
        if (observableOfTutorGroup == null) {
            observableOfTutorGroup = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_group_res"));
        }
        return observableOfTutorGroup;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfStudyRoomTutorStart() {
        if (observableOfTutorStart == null) {
            observableOfTutorStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "study_room_tutor_start"));
        }
        return observableOfTutorStart;
    }

}
