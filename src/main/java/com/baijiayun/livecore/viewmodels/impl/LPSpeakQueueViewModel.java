/*
 * Tracks the stage. start, which runs once per lifetime, subscribes to the room server and to the
 * media view model, then asks for the current stage and mirror list. activeUsers is replaced by
 * each user_active answer and patched by every publish through onMediaPublish, matched by media
 * id. applyList holds hand-raise requests matched by user id, and entries leave it on deny, on
 * response, on publish or on user out. Presenter, mirror sets and the mix stream are kept
 * alongside. Request methods forward to the room server, some after a role check. Both lists
 * synchronize on themselves, and their getters return copies.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Keeps the stage: the publishing users (from user_active_res and every media publish), the
 * students asking to speak, the presenter, the mirror settings and the mix stream.
 */
public class LPSpeakQueueViewModel extends LPBaseViewModel implements SpeakQueueVM {

    /**
     * The media id the mixed stream of the room plays under.
     */
    public static final String MIX_STREAM_MEDIA_ID = "-1";

    /**
     * One entry per media id, and only for media that is publishing (audio, video or keep-alive).
     * A user with both a main and an ext stream has two entries. Each entry is an LPMediaModel,
     * which the user-out handler relies on when it casts.
     */
    private final List<IMediaModel> activeUsers = new ArrayList<>();
    /**
     * At most one entry per user id. Each entry is a new LPMediaModel that carries only the user.
     */
    private final List<IMediaModel> applyList = new ArrayList<>();
    /**
     * Holds user numbers, not ids. It is a synchronizedSet and is returned live by the getter, so
     * a caller must synchronize on the set while iterating it.
     */
    private final Set<String> horizontalMirrorModeSet = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> verticalMirrorModeSet = Collections.synchronizedSet(new HashSet<>());

    /**
     * Replays the latest list to each new subscriber.
     */
    private final BehaviorSubject<List<IMediaModel>> subjectOfActiveUsers = BehaviorSubject.create();
    private final PublishSubject<IMediaModel> subjectOfMediaPublish = PublishSubject.create();
    private final PublishSubject<IMediaModel> subjectOfMixModeMediaPublish = PublishSubject.create();
    private final PublishSubject<IMediaModel> subjectOfMediaDeny = PublishSubject.create();
    private final PublishSubject<IMediaModel> subjectOfSpeakApply = PublishSubject.create();
    private final PublishSubject<IMediaModel> subjectOfSpeakApplyDeny = PublishSubject.create();
    private final PublishSubject<String> subjectOfPresenterChange = PublishSubject.create();
    private final PublishSubject<LPMirrorModeModel> subjectOfMirrorMode = PublishSubject.create();

    /**
     * The presenter's user id, which may be null or empty.
     */
    private String presenter;
    /**
     * True when the last mix publish had audio or video on.
     */
    private boolean mixModeOn;
    private String mixTemplate;
    private LPMediaModel mixedStreamingModel;
    /**
     * Stops a second start from subscribing twice. destroy resets it.
     */
    private boolean started;

    public LPSpeakQueueViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    /**
     * Called once the room server has logged in: takes the presenter from the login answer and
     * asks for the users on stage.
     */
    @Override
    public void start() {
        if (started) {
            return;
        }
        started = true;
        // The presenter is taken from login only when non-empty. Otherwise it stays unset until a
        // presenter change arrives.
        if (!TextUtils.isEmpty(getLPSDKContext().getRoomLoginModel().presenterId)) {
            setPresenter(getLPSDKContext().getRoomLoginModel().presenterId);
        }
        // The partner default, which requestMixTemplate later overwrites.
        mixTemplate = getLPSDKContext().getPartnerConfig().liveDefaultMixTemplate;
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserActive()
                .subscribe(model -> {
                    synchronized (activeUsers) {
                        // Each answer replaces the whole list. Entries that are not publishing are
                        // dropped.
                        activeUsers.clear();
                        if (model.userList != null) {
                            for (LPMediaModel media : model.userList) {
                                if (isPublishing(media)) {
                                    activeUsers.add(media);
                                }
                            }
                        }
                    }
                    notifyActiveUsers();
                }));
        // The main and ext subjects of LPMediaViewModel emit after the play address is recorded.
        // All three sources go through the same onMediaPublish.
        compositeDisposable.add(getLPSDKContext().getMediaVM().getMediaPublishPreSubject()
                .mergeWith(getLPSDKContext().getMediaVM().getMediaPublishPreExtSubject())
                .mergeWith(getLPSDKContext().getMediaVM().getPlayCloudVideoPublishSubject())
                .subscribe(this::onMediaPublish));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMediaPublishMix()
                .subscribe(media -> {
                    // The mix stream's media id is overwritten with the constant. The model is
                    // kept apart and never enters activeUsers.
                    mixModeOn = media.isVideoOn() || media.isAudioOn();
                    media.mediaId = MIX_STREAM_MEDIA_ID;
                    mixedStreamingModel = media;
                    subjectOfMixModeMediaPublish.onNext(media);
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMediaPublishDeny()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfMediaRepublishDeny())
                .subscribe(subjectOfMediaDeny::onNext));
        // A hand-raise replaces any earlier one from the same user, so a repeat moves that user to
        // the end. Example: [A, B] and A applies again gives [B, A].
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfStuSpeakApply()
                .subscribe(model -> {
                    if (model.from == null) {
                        return;
                    }
                    LPMediaModel media = new LPMediaModel();
                    media.user = model.from;
                    synchronized (applyList) {
                        removeByUserId(applyList, model.from.getUserId());
                        applyList.add(media);
                    }
                    subjectOfSpeakApply.onNext(media);
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfStuSpeakApplyDeny()
                .subscribe(model -> {
                    if (model.from == null) {
                        return;
                    }
                    IMediaModel removed;
                    synchronized (applyList) {
                        removed = removeByUserId(applyList, model.from.getUserId());
                    }
                    // A deny for a user not in the list is still reported, wrapped in a new model.
                    if (removed == null) {
                        LPMediaModel media = new LPMediaModel();
                        media.user = model.from;
                        removed = media;
                    }
                    subjectOfSpeakApplyDeny.onNext(removed);
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfSpeakApplyRes()
                .subscribe(model -> {
                    // The user leaves the list whatever the response says.
                    if (model.user != null) {
                        synchronized (applyList) {
                            removeByUserId(applyList, model.user.getUserId());
                        }
                    }
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfPresenterChange()
                .subscribe(model -> setPresenter(model.presenterId)));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMirrorModeSwitch()
                .subscribe(model -> {
                    // The sets are updated before subscribers hear of the switch, so they read the
                    // new state.
                    applyMirrorMode(model);
                    subjectOfMirrorMode.onNext(model);
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfMirrorModeList()
                .subscribe(model -> {
                    // Both sets are rebuilt from the list, item by item and in order. An isToAll
                    // item clears both sets again, so items before it are lost.
                    horizontalMirrorModeSet.clear();
                    verticalMirrorModeSet.clear();
                    if (model.list != null) {
                        for (LPMirrorModeModel item : model.list) {
                            applyMirrorMode(item);
                        }
                    }
                }));
        compositeDisposable.add(getLPSDKContext().getRoomServer().getObservableOfUserOut()
                .subscribe(model -> {
                    synchronized (applyList) {
                        removeByUserId(applyList, model.userId);
                    }
                    // The leaver's streams are gone: each is announced stopped, as a stream stop is.
                    for (IMediaModel media : getActiveUserList()) {
                        if (media.getUser() != null && TextUtils.equals(media.getUser().getUserId(), model.userId)) {
                            LPMediaModel stopped = new LPMediaModel();
                            stopped.user = (LPUserModel) media.getUser();
                            stopped.mediaId = ((LPMediaModel) media).mediaId;
                            onMediaPublish(stopped);
                        }
                    }
                }));
        // Sent only after every subscription is in place.
        getLPSDKContext().getRoomServer().requestUserActive();
        getLPSDKContext().getRoomServer().requestMirrorModeList();
    }

    private void setPresenter(String presenterId) {
        // A null id is still stored and passed to the global view model, but no change event is
        // emitted for it.
        presenter = presenterId;
        getLPSDKContext().getGlobalVM().getSubjectObjectOfPresenter().setParameter(presenterId);
        if (presenterId != null) {
            subjectOfPresenterChange.onNext(presenterId);
        }
    }

    /**
     * For isToAll, the numbers of users on stage right now are snapshotted, both sets are cleared,
     * and the snapshot goes into each set whose flag is 1. Users who join later are not covered.
     * Example: active n1 and n2 with horizon 1 and vertical 0 gives horizontal {n1, n2} and
     * vertical {}. Otherwise only the named user number is added or removed, per flag.
     */
    private void applyMirrorMode(LPMirrorModeModel model) {
        if (model.isToAll) {
            List<String> numbers = new ArrayList<>();
            synchronized (activeUsers) {
                for (IMediaModel media : activeUsers) {
                    if (media.getUser() != null) numbers.add(media.getUser().getNumber());
                }
            }
            horizontalMirrorModeSet.clear();
            verticalMirrorModeSet.clear();
            if (model.horizonMirrorMode == 1) horizontalMirrorModeSet.addAll(numbers);
            if (model.verticalMirrorMode == 1) verticalMirrorModeSet.addAll(numbers);
            return;
        }
        if (model.horizonMirrorMode == 1) horizontalMirrorModeSet.add(model.userNumber);
        else horizontalMirrorModeSet.remove(model.userNumber);
        if (model.verticalMirrorMode == 1) verticalMirrorModeSet.add(model.userNumber);
        else verticalMirrorModeSet.remove(model.userNumber);
    }

    private static boolean isPublishing(IMediaModel media) {
        // Keep-alive counts as publishing even with audio and video both off.
        return media.isAudioOn() || media.isVideoOn() || media.isKeepAlive();
    }

    /**
     * Removes the first entry with that user id and returns it, or null. The caller must hold the
     * list's lock.
     */
    private static IMediaModel removeByUserId(List<IMediaModel> list, String userId) {
        for (int i = 0; i < list.size(); i++) {
            IMediaModel media = list.get(i);
            if (media.getUser() != null && TextUtils.equals(media.getUser().getUserId(), userId)) {
                return list.remove(i);
            }
        }
        return null;
    }

    /**
     * Drops media with no user. A publishing media replaces the entry with the same media id or is
     * appended; a stopped one removes that entry. Example: [m1] with m1 stopped gives []; a
     * publish of m2 then gives [m2]. The user always leaves applyList, even on a stop. Both events
     * are emitted even when the list did not change.
     */
    private void onMediaPublish(LPMediaModel media) {
        if (media.user == null) {
            return;
        }
        synchronized (activeUsers) {
            int index = -1;
            for (int i = 0; i < activeUsers.size(); i++) {
                if (TextUtils.equals(activeUsers.get(i).getMediaId(), media.getMediaId())) {
                    index = i;
                    break;
                }
            }
            if (isPublishing(media)) {
                if (index >= 0) {
                    activeUsers.set(index, media);
                } else {
                    activeUsers.add(media);
                }
            } else if (index >= 0) {
                activeUsers.remove(index);
            }
        }
        synchronized (applyList) {
            removeByUserId(applyList, media.user.getUserId());
        }
        subjectOfMediaPublish.onNext(media);
        notifyActiveUsers();
    }

    private void notifyActiveUsers() {
        subjectOfActiveUsers.onNext(getActiveUserList());
    }

    @Override
    public List<IMediaModel> getActiveUserList() {
        synchronized (activeUsers) {
            // A copy made under the lock, so callers can iterate or change it freely.
            return new ArrayList<>(activeUsers);
        }
    }

    @Override
    public List<IMediaModel> getApplyList() {
        synchronized (applyList) {
            return new ArrayList<>(applyList);
        }
    }

    @Override
    public List<IMediaModel> getSpeakQueueList() {
        // Applicants come first, then the users on stage.
        List<IMediaModel> list = getApplyList();
        list.addAll(getActiveUserList());
        return list;
    }

    @Override
    public String getPresenter() {
        return presenter;
    }

    @Override
    public boolean isPresenterUser(IUserModel user) {
        // An empty presenter matches nobody.
        return user != null && !TextUtils.isEmpty(presenter) && TextUtils.equals(presenter, user.getUserId());
    }

    @Override
    public boolean isReplacedUser() {
        LPUserModel current = getLPSDKContext().getCurrentUser();
        return current != null && !TextUtils.isEmpty(current.replaceUserNumber);
    }

    @Override
    public boolean isMixModeOn() {
        return mixModeOn;
    }

    @Override
    public boolean isSupportMixStreaming() {
        // False while room info is not yet known.
        return getLPSDKContext().getRoomInfo() != null && getLPSDKContext().getRoomInfo().isMixStream;
    }

    @Override
    public boolean isMixStreamClass() {
        // A NewSmallGroup room is excluded even when it supports mixing.
        return isSupportMixStreaming() && getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup;
    }

    @Override
    public String getMixTemplate() {
        return mixTemplate;
    }

    @Override
    public IMediaModel getMixedStreamingModel() {
        return mixedStreamingModel;
    }

    @Override
    public boolean enableWarmingUpVideo() {
        return getLPSDKContext().getGlobalVM().enableWarmingUpVideo();
    }

    @Override
    public boolean enableAttachPhoneCamera() {
        return getLPSDKContext().getPartnerConfig().enableAttachPhoneCamera;
    }

    /**
     * Finds an ExtCamera stream published under the current user's number by a different user id.
     * Throws if there is no current user.
     */
    private IMediaModel findAsCameraMedia() {
        LPUserModel current = getLPSDKContext().getCurrentUser();
        synchronized (activeUsers) {
            for (IMediaModel media : activeUsers) {
                if (media.getMediaSourceType() == LPConstants.MediaSourceType.ExtCamera && media.getUser() != null
                        && TextUtils.equals(media.getUser().getNumber(), current.getNumber())
                        && !TextUtils.equals(media.getUser().getUserId(), current.getUserId())) {
                    return media;
                }
            }
        }
        return null;
    }

    @Override
    public boolean hasAsCameraUser() {
        return findAsCameraMedia() != null;
    }

    @Override
    public void stopAsCameraUser() {
        IMediaModel media = findAsCameraMedia();
        if (media == null) {
            return;
        }
        // Goes through controlRemoteUser, so its role check applies and turns both audio and video
        // off.
        controlRemoteUser(media.getUser().getUserId(), false, false);
    }

    @Override
    public Observable<String> getObservableOfAsCameraUrl(int type) {
        // Sends the room id as a string, the current user's number, the room token and the
        // caller's type.
        return getLPSDKContext().getWebServer().requestAsCameraUrl(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getCurrentUser().getNumber(), getLPSDKContext().getRoomToken(), type);
    }

    @Override
    public Set<String> getHorizontalMirrorModeSet() {
        return horizontalMirrorModeSet;
    }

    @Override
    public Set<String> getVerticalMirrorModeSet() {
        return verticalMirrorModeSet;
    }

    @Override
    public void requestMirrorModeSwitch(String toUserNumber, String toUserId, boolean horizonMirrorMode, boolean verticalMirrorMode) {
        getLPSDKContext().getRoomServer().requestMirrorModeSwitch(toUserNumber, toUserId, horizonMirrorMode, verticalMirrorMode);
    }

    @Override
    public void requestMirrorModeAllSwitch(boolean horizonMirrorMode, boolean verticalMirrorMode) {
        getLPSDKContext().getRoomServer().requestMirrorModeAllSwitch(horizonMirrorMode, verticalMirrorMode);
    }

    @Override
    public void requestMixTemplate(String mainScreenUid, String mainScreenMediaId, LPUserModel fromUser, String mixTemplate) {
        // The local template is set before the request goes out, whatever the server answers.
        this.mixTemplate = mixTemplate;
        getLPSDKContext().getRoomServer().requestMixTemplate(getLPSDKContext().getRoomInfo().roomId, mainScreenUid,
                mainScreenMediaId, fromUser, mixTemplate);
    }

    @Override
    public LPError requestSpeakApply() {
        // The ban applies only to users who are neither teacher nor assistant. A null return means
        // the request was sent.
        if (getLPSDKContext().getGlobalVM().isForbidRaiseHand() && !getLPSDKContext().isTeacherOrAssistant()) {
            return LPError.getNewError(LPError.CODE_ERROR_FORBID_RAISE_HAND, "raising hands is forbidden");
        }
        getLPSDKContext().getRoomServer().requestStuSpeakApply(getLPSDKContext().getCurrentUser());
        return null;
    }

    @Override
    public void cancelSpeakApply() {
        // A cancel is sent as the current user's own negative response.
        getLPSDKContext().getRoomServer().responseStuSpeakApply(getLPSDKContext().getCurrentUser(), false);
    }

    /**
     * agree and disagree act only on users in applyList. An unknown id is ignored silently.
     */
    private LPUserModel findApplyingUser(String userId) {
        synchronized (applyList) {
            for (IMediaModel media : applyList) {
                if (media.getUser() != null && TextUtils.equals(media.getUser().getUserId(), userId)) {
                    return (LPUserModel) media.getUser();
                }
            }
        }
        return null;
    }

    @Override
    public void agreeSpeakApply(String userId) {
        LPUserModel user = findApplyingUser(userId);
        if (user != null) {
            getLPSDKContext().getRoomServer().responseStuSpeakApply(user, true);
        }
    }

    @Override
    public void disagreeSpeakApply(String userId) {
        LPUserModel user = findApplyingUser(userId);
        if (user != null) {
            getLPSDKContext().getRoomServer().responseStuSpeakApply(user, false);
        }
    }

    @Override
    public void requestMicApply() {
        getLPSDKContext().getRoomServer().sendMicApplyReq();
    }

    @Override
    public boolean sendSpeakInviteReq(String userId, boolean invite) {
        // Nothing is sent for a user the online list doesn't know, and false is returned. The
        // invite flag goes out as 1 or 0.
        IUserModel user = getLPSDKContext().getOnlineUserVM().getUserById(userId);
        if (user == null) {
            return false;
        }
        LPSpeakInviteModel model = new LPSpeakInviteModel();
        model.to = userId;
        model.invite = invite ? 1 : 0;
        model.from = getLPSDKContext().getCurrentUser().getUserId();
        getLPSDKContext().getRoomServer().sendSpeakInviteReq(model);
        return true;
    }

    @Override
    public void sendSpeakInviteRes(boolean accept) {
        getLPSDKContext().getRoomServer().sendSpeakInviteRes(accept ? 1 : 0);
    }

    @Override
    public LPError controlRemoteUser(String userId, boolean audioOn, boolean videoOn) {
        // A null return means the control request was sent. An error means it was not.
        if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE, "only a teacher or assistant may do this");
        }
        // The user must be known to the online user view model as an LPUserModel.
        IUserModel user = getLPSDKContext().getOnlineUserVM().getUserById(userId);
        if (!(user instanceof LPUserModel)) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_PARAMS, "no such user");
        }
        LPResRoomMediaControlModel model = new LPResRoomMediaControlModel();
        model.user = (LPUserModel) user;
        model.audioOn = audioOn;
        model.videoOn = videoOn;
        getLPSDKContext().getRoomServer().requestMediaRemoteControlTrigger(model);
        return null;
    }

    @Override
    public void closeOtherSpeak(String userId) {
        controlRemoteUser(userId, false, false);
    }

    @Override
    public void closeAllSpeakers() {
        // Skips the current user and all teachers, so students and assistants are turned off. Each
        // call's error result is discarded.
        String self = getLPSDKContext().getCurrentUser().getUserId();
        for (IMediaModel media : getActiveUserList()) {
            if (media.getUser() == null || TextUtils.equals(media.getUser().getUserId(), self)
                    || media.getUser().getType() == LPConstants.LPUserType.Teacher) {
                continue;
            }
            controlRemoteUser(media.getUser().getUserId(), false, false);
        }
    }

    @Override
    public void requestSwitchPresenter(String userId) {
        getLPSDKContext().getRoomServer().requestSwitchPresenter(userId);
    }

    @Override
    public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
        // On the main thread: the screens act on the list at once (the preview before class
        // starts the camera from it).
        return subjectOfActiveUsers.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<IMediaModel> getObservableOfMediaPublish() {
        return subjectOfMediaPublish;
    }

    @Override
    public Observable<IMediaModel> getObservableOfMixModeMediaPublish() {
        return subjectOfMixModeMediaPublish;
    }

    @Override
    public Observable<IMediaModel> getObservableOfMediaDeny() {
        return subjectOfMediaDeny;
    }

    @Override
    public Observable<IMediaModel> getObservableOfSpeakApply() {
        return subjectOfSpeakApply;
    }

    @Override
    public Observable<IMediaModel> getObservableOfSpeakApplyDeny() {
        return subjectOfSpeakApplyDeny;
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakResponse() {
        // The same room server stream that start uses to prune applyList.
        return getLPSDKContext().getRoomServer().getObservableOfSpeakApplyRes();
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyResResult() {
        return getLPSDKContext().getRoomServer().getObservableOfSpeakApplyResResult();
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaControl() {
        return getLPSDKContext().getRoomServer().getObservableOfMediaRemoteControl();
    }

    @Override
    public Observable<String> getObservableOfPresenterChange() {
        return subjectOfPresenterChange;
    }

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return getLPSDKContext().getRoomServer().getObservableOfSpeakInvite();
    }

    @Override
    public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() {
        return getLPSDKContext().getRoomServer().getObservableOfSpeakInviteRes();
    }

    @Override
    public Observable<LPMirrorModeModel> getObservableOfMirrorMode() {
        return subjectOfMirrorMode;
    }

    @Override
    public Observable<Boolean> getObservableOfEnableWarmingUpVideo() {
        return getLPSDKContext().getGlobalVM().getObservableOfEnableWarmingUpVideo();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Resetting started lets a later start subscribe again. Both lists are emptied under their
        // locks.
        started = false;
        synchronized (activeUsers) {
            activeUsers.clear();
        }
        synchronized (applyList) {
            applyList.clear();
        }
    }
}
