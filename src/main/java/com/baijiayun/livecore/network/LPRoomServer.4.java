package com.baijiayun.livecore.network;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeListModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAddModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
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
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatAllModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.videoplayer.Observable;
import com.baijiayun.videoplayer.BackpressureStrategy;
import com.baijiayun.videoplayer.Flowable;

/**
 * Title: 课堂相关服务
 */
public class LPRoomServer extends LPWSServer implements RoomServer {

    // 登录
    private Observable<LPResRoomLoginModel> observableOfLogin;

    // 命令接收
    private Observable<LPResRoomDebugModel> observableOfCommandReceive;
    // 登录冲突
    private Observable<LPResRoomLoginConflictModel> observableOfLoginConfict;

    private Observable<LPResRoomDocAttachModel> observableOfDocAttach;

    private Observable<LPResRoomDocDetachModel> observableOfDocDetach;


    /**
     * Document add, delete and update come as Flowables, while attach, detach and the full-list
     * reply are Observables. A getter's return type must stay in step with its field here.
     */
    private Flowable<LPResRoomDocUpdateModel> observableOfDocUpdate;
    private Flowable<LPResRoomDocDelModel> observableOfDocDel;
    private Flowable<LPResRoomDocAddModel> observableOfDocAdd;

    private Observable<LPResRoomDocAllModel> observableOfDocAll;
    /**
     * 获取文档库文档列表
     */
    private Observable<LPResRoomDocLibraryListModel> observableOfDocLibraryList;


    /**
     * Typed as raw LPJsonModel, so no fixed model shape is imposed on custom-cast payloads.
     */
    private Flowable<LPJsonModel> observableOfCustomCastCache;

    // 透传
    private Flowable<LPJsonModel> observableOfCustomCastReceive;

    // 禁言
    private Observable<LPRoomForbidChatModel> observableOfForbidChat;
    private Observable<LPRoomForbidAllModel> observableOfForbidAll;
    private Observable<LPRoomForbidChatAllModel> observableOfForbidChatAll;
    private Observable<LPResRoomForbidListModel> observableOfForbidList;

    // 公告
    private Observable<LPResRoomNoticeModel> observableOfNoticeChange;
    private Observable<LPResRoomNoticeModel> observableOfNotice;

    // 作业
    private Flowable<LPResHomeworkAddModel> observableOfHomeworkAdd;
    private Flowable<LPResHomeworkDelModel> observableOfHomeworkDel;
    private Observable<LPResHomeworkAllModel> observableOfHomeworkAll;
    private Observable<LPJsonModel> observableOfHomeworkSync;

    // 流
    private Observable<LPMediaModel> observableOfMediaDeny;
    private Observable<LPMediaModel> observableOfMediaMix;

    private Flowable<LPMediaModel> observableOfMedia;
    private Flowable<LPMediaModel> observableOfMediaExt;

    private Flowable<LPMediaModel> observableOfMediaRepublish;
    private Observable<LPMediaModel> observableOfMediaRepublishDeny;
    private Flowable<LPMediaModel> observableOfMediaRepublishExt;

    private Observable<LPResRoomMediaControlModel> observableOfMediaRemoteControl;
    private Observable<LPResRoomMediaControlModel> observableOfMediaRemoteControlDeny;

    private Observable<LPMirrorModeModel> observableOfMirrorModeSwitch;
    private Observable<LPMirrorModeListModel> observableOfMirrorModeList;

    private Observable<LPJsonModel> observableOfMixScreenChange;
    private Observable<LPJsonModel> observableOfMixScreenChangeRes;

    // 举手
    private Observable<LPResRoomMicApplyModel> observableOfMicApplyRes;
    // 分组
    private Observable<LPResRoomGroupInfoModel> observableOfGroupInfo;
    private Observable<LPResRoomGroupInfoModel> observableOfGroupInfoUpdate;
    private Observable<LPResRoomGroupMemberModel> observableOfGroupMemberUpdate;
    // 分组奖励信息
    private Observable<LPGroupInfoAwardModel> observableOfGroupInfoAward;
    // 分组奖励
    private Observable<LPGroupAwardModel> observableOfGroupAward;
    // 趣味抽奖
    private Observable<LPCommandLotteryModel> observableOfCommandLotteryStatus;

    // h5 记录
    private Observable<LPJsonModel> observableOfH5RecordAll;
    private Observable<LPJsonModel> observableOfH5RecordAdd;

    // PK
    private Observable<LPPKStatusModel> observableOfPKStart;

    /**
     * Every getter below follows one rule: the stream is built on the first call, kept in its
     * field, and that same instance is returned on every later call. All subscribers to one event
     * therefore share one stream per server object. Nothing here resets the fields, so a stream
     * lasts as long as this server. Each emitter is given this server as its source.
     */
    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStatus() {
        if (observableOfCommandLotteryStatus == null) {
            // The string is the event name this stream is keyed to. It must match what the server
            // sends character for character, because renaming the field or getter does not change
            // what is listened for.
            observableOfCommandLotteryStatus = LPObservable.create(new LPWSResponseEmitter<>(this, LPCommandLotteryModel.class, "command_lottery_status_res"));
        }
        return observableOfCommandLotteryStatus;
    }

    @Override
    public Observable<LPResRoomDebugModel> getObservableOfCommandReceive() {
        if (observableOfCommandReceive == null) {
            observableOfCommandReceive = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDebugModel.class, "command_receive"));
        }
        return observableOfCommandReceive;
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastCache() {
        if (observableOfCustomCastCache == null) {
            // Unlike the other Flowables, which go through LPFlowable.create, the two custom-cast
            // streams call Flowable.create directly and name BUFFER as the backpressure strategy
            // here.
            observableOfCustomCastCache = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "customcast_cache_res"), BackpressureStrategy.BUFFER);
        }
        return observableOfCustomCastCache;
    }

    @Override
    public Flowable<LPJsonModel> getObservableOfCustomCastReceive() {
        if (observableOfCustomCastReceive == null) {
            // Built the same way as the cache stream; if the strategy changes in one of them,
            // decide it for both.
            observableOfCustomCastReceive = Flowable.create(new LPWSResponseEmitterFlowable<>(this, LPJsonModel.class, "customcast_receive"), BackpressureStrategy.BUFFER);
        }
        return observableOfCustomCastReceive;
    }


    @Override
    public Flowable<LPResRoomDocAddModel> getObservableOfDocAdd() {
        if (observableOfDocAdd == null) {
            // LPFlowable.create takes no strategy argument, so the doc, homework and media
            // flowables get whatever it applies. Switching any of them to Flowable.create means
            // picking a strategy explicitly.
            observableOfDocAdd = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocAddModel.class, "doc_add"));
        }
        return observableOfDocAdd;
    }

    @Override
    public Observable<LPResRoomDocAllModel> getObservableOfDocAll() {
        if (observableOfDocAll == null) {
            // Names ending in _res, such as doc_all_res, are kept apart from names without the
            // suffix, such as doc_add. Copy the suffix exactly as it appears in the event name.
            observableOfDocAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAllModel.class, "doc_all_res"));
        }
        return observableOfDocAll;
    }

    public Observable<LPResRoomDocAttachModel> getObservableOfDocAttach() {
        if (observableOfDocAttach == null) {
            observableOfDocAttach = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocAttachModel.class, "doc_attach_res"));
        }
        return observableOfDocAttach;
    }

    @Override
    public Flowable<LPResRoomDocDelModel> getObservableOfDocDel() {
        if (observableOfDocDel == null) {
            observableOfDocDel = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocDelModel.class, "doc_del"));
        }
        return observableOfDocDel;
    }

    public Observable<LPResRoomDocDetachModel> getObservableOfDocDetach() {
        if (observableOfDocDetach == null) {
            observableOfDocDetach = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocDetachModel.class, "doc_detach_res"));
        }
        return observableOfDocDetach;
    }

    public Observable<LPResRoomDocLibraryListModel> getObservableOfDocLibraryList() {
        if (observableOfDocLibraryList == null) {
            observableOfDocLibraryList = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomDocLibraryListModel.class, "doc_library_list_res"));
        }
        return observableOfDocLibraryList;
    }

    @Override
    public Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate() {
        if (observableOfDocUpdate == null) {
            observableOfDocUpdate = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResRoomDocUpdateModel.class, "doc_update"));
        }
        return observableOfDocUpdate;
    }

    @Override
    public Observable<LPRoomForbidAllModel> getObservableOfForbidAll() {
        if (observableOfForbidAll == null) {
            // This listens to message_send_forbid_all, while getObservableOfForbidChatAll listens
            // to message_send_forbid_all_res with a different model. The two names differ only by
            // that suffix, so they must not be swapped.
            observableOfForbidAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomForbidAllModel.class, "message_send_forbid_all"));
        }
        return observableOfForbidAll;
    }

    @Override
    public Observable<LPRoomForbidChatModel> getObservableOfForbidChat() {
        if (observableOfForbidChat == null) {
            observableOfForbidChat = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomForbidChatModel.class, "message_send_forbid"));
        }
        return observableOfForbidChat;
    }

    @Override
    public Observable<LPRoomForbidChatAllModel> getObservableOfForbidChatAll() {
        if (observableOfForbidChatAll == null) {
            // Suffixed counterpart of message_send_forbid_all, decoded as LPRoomForbidChatAllModel
            // rather than LPRoomForbidAllModel.
            observableOfForbidChatAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPRoomForbidChatAllModel.class, "message_send_forbid_all_res"));
        }
        return observableOfForbidChatAll;
    }

    @Override
    public Observable<LPResRoomForbidListModel> getObservableOfForbidList() {
        if (observableOfForbidList == null) {
            observableOfForbidList = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomForbidListModel.class, "get_forbid_list_res"));
        }
        return observableOfForbidList;
    }

    @Override
    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        if (observableOfGroupAward == null) {
            observableOfGroupAward = LPObservable.create(new LPWSResponseEmitter<>(this, LPGroupAwardModel.class, "award_group_res"));
        }
        return observableOfGroupAward;
    }

    @Override
    public Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfo() {
        if (observableOfGroupInfo == null) {
            // group_info and group_info_update both decode to LPResRoomGroupInfoModel. Subscribers
            // can share handling code, but the type alone does not tell the two events apart.
            observableOfGroupInfo = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGroupInfoModel.class, "group_info"));
        }
        return observableOfGroupInfo;
    }

    @Override
    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        if (observableOfGroupInfoAward == null) {
            // award_group_info_res and award_group_res are separate events with separate models;
            // the only difference in the name is "info".
            observableOfGroupInfoAward = LPObservable.create(new LPWSResponseEmitter<>(this, LPGroupInfoAwardModel.class, "award_group_info_res"));
        }
        return observableOfGroupInfoAward;
    }

    @Override
    public Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfoUpdate() {
        if (observableOfGroupInfoUpdate == null) {
            observableOfGroupInfoUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGroupInfoModel.class, "group_info_update"));
        }
        return observableOfGroupInfoUpdate;
    }

    @Override
    public Observable<LPResRoomGroupMemberModel> getObservableOfGroupMemberUpdate() {
        if (observableOfGroupMemberUpdate == null) {
            observableOfGroupMemberUpdate = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomGroupMemberModel.class, "group_member_update"));
        }
        return observableOfGroupMemberUpdate;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAdd() {
        if (observableOfH5RecordAdd == null) {
            observableOfH5RecordAdd = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "h5_records_add"));
        }
        return observableOfH5RecordAdd;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAll() {
        if (observableOfH5RecordAll == null) {
            observableOfH5RecordAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "h5_records_all_res"));
        }
        return observableOfH5RecordAll;
    }

    @Override
    public Flowable<LPResHomeworkAddModel> getObservableOfHomeworkAddRes() {
        if (observableOfHomeworkAdd == null) {
            // The getter name ends in AddRes, but the event listened for is homework_add with no
            // suffix; the string is what counts.
            observableOfHomeworkAdd = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResHomeworkAddModel.class, "homework_add"));
        }
        return observableOfHomeworkAdd;
    }

    @Override
    public Observable<LPResHomeworkAllModel> getObservableOfHomeworkAll() {
        if (observableOfHomeworkAll == null) {
            observableOfHomeworkAll = LPObservable.create(new LPWSResponseEmitter<>(this, LPResHomeworkAllModel.class, "homework_all_res"));
        }
        return observableOfHomeworkAll;
    }

    @Override
    public Flowable<LPResHomeworkDelModel> getObservableOfHomeworkDel() {
        if (observableOfHomeworkDel == null) {
            observableOfHomeworkDel = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPResHomeworkDelModel.class, "homework_del"));
        }
        return observableOfHomeworkDel;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfHomeworkSync() {
        if (observableOfHomeworkSync == null) {
            // The event name here is homework_sync_notice, not a _res reply, and the payload stays
            // raw LPJsonModel.
            observableOfHomeworkSync = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "homework_sync_notice"));
        }
        return observableOfHomeworkSync;
    }

    public Observable<LPResRoomLoginModel> getObservableOfLogin() {
        if (observableOfLogin == null) {
            observableOfLogin = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomLoginModel.class, "login_res"));
        }
        return observableOfLogin;
    }

    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict() {
        if (observableOfLoginConfict == null) {
            observableOfLoginConfict = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomLoginConflictModel.class, "login_conflict"));
        }
        return observableOfLoginConfict;
    }

    @Override
    public Flowable<LPMediaModel> getObservableOfMedia() {
        if (observableOfMedia == null) {
            // media_publish, media_publish_ext and the republish events, including their deny
            // forms, all decode to LPMediaModel. Only the stream a value arrives on tells them
            // apart, so keep subscriptions separate.
            observableOfMedia = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, "media_publish"));
        }
        return observableOfMedia;
    }

    @Override
    public Flowable<LPMediaModel> getObservableOfMediaExt() {
        if (observableOfMediaExt == null) {
            observableOfMediaExt = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, "media_publish_ext"));
        }
        return observableOfMediaExt;
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMediaPublishDeny() {
        if (observableOfMediaDeny == null) {
            // The backing field is observableOfMediaDeny, while the getter and event name say
            // publish deny.
            observableOfMediaDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish_deny"));
        }
        return observableOfMediaDeny;
    }

    public Observable<LPMediaModel> getObservableOfMediaPublishMix() {
        if (observableOfMediaMix == null) {
            // Backed by observableOfMediaMix and listening to media_publish_mix; unlike the other
            // publish events, this is an Observable.
            observableOfMediaMix = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_publish_mix"));
        }
        return observableOfMediaMix;
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl() {
        if (observableOfMediaRemoteControl == null) {
            // The remote-control push and its deny share LPResRoomMediaControlModel, so the event
            // name is the only difference.
            observableOfMediaRemoteControl = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, "media_remote_control"));
        }
        return observableOfMediaRemoteControl;
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControlDeny() {
        if (observableOfMediaRemoteControlDeny == null) {
            observableOfMediaRemoteControlDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMediaControlModel.class, "media_remote_control_deny"));
        }
        return observableOfMediaRemoteControlDeny;
    }

    @Override
    public Flowable<LPMediaModel> getObservableOfMediaRepublish() {
        if (observableOfMediaRepublish == null) {
            observableOfMediaRepublish = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, "media_republish"));
        }
        return observableOfMediaRepublish;
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublishDeny() {
        if (observableOfMediaRepublishDeny == null) {
            observableOfMediaRepublishDeny = LPObservable.create(new LPWSResponseEmitter<>(this, LPMediaModel.class, "media_republish_deny"));
        }
        return observableOfMediaRepublishDeny;
    }

    @Override
    public Flowable<LPMediaModel> getObservableOfMediaRepublishExt() {
        if (observableOfMediaRepublishExt == null) {
            observableOfMediaRepublishExt = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMediaModel.class, "media_republish_ext"));
        }
        return observableOfMediaRepublishExt;
    }

    @Override
    public Observable<LPResRoomMicApplyModel> getObservableOfMicApply() {
        if (observableOfMicApplyRes == null) {
            // The field observableOfMicApplyRes backs getObservableOfMicApply and listens to
            // mic_apply_res.
            observableOfMicApplyRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomMicApplyModel.class, "mic_apply_res"));
        }
        return observableOfMicApplyRes;
    }

    @Override
    public Observable<LPMirrorModeListModel> getObservableOfMirrorModeList() {
        if (observableOfMirrorModeList == null) {
            observableOfMirrorModeList = LPObservable.create(new LPWSResponseEmitter<>(this, LPMirrorModeListModel.class, "mirror_mode_list_res"));
        }
        return observableOfMirrorModeList;
    }

    @Override
    public Observable<LPMirrorModeModel> getObservableOfMirrorModeSwitch() {
        if (observableOfMirrorModeSwitch == null) {
            // mirror_mode_switch carries one LPMirrorModeModel, while mirror_mode_list_res carries
            // the list model.
            observableOfMirrorModeSwitch = LPObservable.create(new LPWSResponseEmitter<>(this, LPMirrorModeModel.class, "mirror_mode_switch"));
        }
        return observableOfMirrorModeSwitch;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfMixScreenChange() {
        if (observableOfMixScreenChange == null) {
            observableOfMixScreenChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "mix_screen_change"));
        }
        return observableOfMixScreenChange;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfMixScreenChangeRes() {
        if (observableOfMixScreenChangeRes == null) {
            // The field and getter say MixScreenChangeRes, but the event listened for is
            // mix_main_screen_res.
            observableOfMixScreenChangeRes = LPObservable.create(new LPWSResponseEmitter<>(this, LPJsonModel.class, "mix_main_screen_res"));
        }
        return observableOfMixScreenChangeRes;
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        if (observableOfNotice == null) {
            // notice_res and notice_change both decode to LPResRoomNoticeModel. The first has the
            // _res suffix and the second does not, so they stay as two streams.
            observableOfNotice = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, "notice_res"));
        }
        return observableOfNotice;
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (observableOfNoticeChange == null) {
            observableOfNoticeChange = LPObservable.create(new LPWSResponseEmitter<>(this, LPResRoomNoticeModel.class, "notice_change"));
        }
        return observableOfNoticeChange;
    }

    @Override
    public Observable<LPPKStatusModel> getObservableOfPKStart() {
        if (observableOfPKStart == null) {
            // Only pk_start is listened for here; no other PK event has a stream in this class.
            observableOfPKStart = LPObservable.create(new LPWSResponseEmitter<>(this, LPPKStatusModel.class, "pk_start"));
        }
        return observableOfPKStart;
    }

}
