/*
 * Keeps the live room and many LiveData channels in one place, so that one screen can set a value
 * and another can observe it. Fields are private and each getter hands out the MutableLiveData
 * object itself, so any holder can both set and observe. Helper methods read the room or a
 * channel's current value, such as isFullScreen or getSpeakApplyStatusValue, and give a null room
 * or an unset channel a default. The Kotlin handlers in this package set hasNewQa,
 * hasNewQaPublished and actionRollCallResult. SpeakViewModel reads liveRoom when it subscribes, so
 * setLiveRoom must be called before that.
 */
package com.baijiayun.liveuibase.viewmodel;

import com.baijiayun.livebase.models.imodels.IUserModel;

import com.baijiayun.liveuibase.speaklist.item.RemoteItem;

import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel;
import com.baijiayun.liveuibase.base.BaseViewModel;
import com.baijiayun.liveuibase.ppt.PadPPTView;
import com.baijiayun.liveuibase.speaklist.Switchable;
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The live room as one activity's screens share it: the room (set once the launch succeeds), what
 * the screens ask of each other (the action* values, set by one screen and observed by another),
 * and what the room tells them (the notify* values, set by LiveRoomViewModel).
 */
public class RouterViewModel extends BaseViewModel {

    /**
     * Null until setLiveRoom is called. The room helpers below check for null and return false or
     * do nothing. getLiveRoom itself returns the null, so a caller that dereferences it, as
     * SpeakViewModel.subscribe does, needs the room set first.
     */
    private LiveRoom liveRoom;

    // ---- the activity's steps ----
    private final MutableLiveData<Boolean> actionNavigateToMain = new MutableLiveData<>();
    /**
     * Every channel below is a plain MutableLiveData. setValue must run on the main thread. Each
     * call reaches the active observers, even when the value equals the last one, and an observer
     * added later gets the latest value right away.
     */
    private final MutableLiveData<Boolean> actionReEnterRoom = new MutableLiveData<>();
    /**
     * The Unit channels carry no data; the act of setting one is the whole message.
     */
    private final MutableLiveData<Unit> actionDismissError = new MutableLiveData<>();
    private final MutableLiveData<Unit> actionExit = new MutableLiveData<>();
    private final MutableLiveData<String> actionShowToast = new MutableLiveData<>();
    /**
     * classEnd and kickOut are one-shot signals like the Unit channels above. An observer added
     * after the signal still gets the stored Unit once, on attach.
     */
    private final MutableLiveData<Unit> classEnd = new MutableLiveData<>();
    private final MutableLiveData<Unit> kickOut = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isClassStarted = new MutableLiveData<>();
    private final MutableLiveData<Boolean> broadcastStatus = new MutableLiveData<>();

    // ---- screens asking for screens ----
    private final MutableLiveData<String> actionShowSendMessageFragment = new MutableLiveData<>();
    private final MutableLiveData<Unit> actionShowSpeakFragment = new MutableLiveData<>();
    private final MutableLiveData<Unit> actionShowQAInteractiveFragment = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionShowAnnouncementFragment = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionShowPPTManager = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionShowBonusPointsWindow = new MutableLiveData<>();
    /**
     * The first part is a Boolean flag. The second is a plain Object, so the observer has to know
     * its real type.
     */
    private final MutableLiveData<Pair<Boolean, Object>> actionShowPiP = new MutableLiveData<>();
    private final MutableLiveData<Boolean> action2MenuDialog = new MutableLiveData<>();
    private final MutableLiveData<Unit> action2Setting = new MutableLiveData<>();
    private final MutableLiveData<Unit> action2Share = new MutableLiveData<>();
    private final MutableLiveData<Boolean> action2Discussion = new MutableLiveData<>();
    private final MutableLiveData<Boolean> action2CouponList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> action2RewardList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> action2RewardTaskList = new MutableLiveData<>();
    private final MutableLiveData<Object> action2ProductList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionProductVisible = new MutableLiveData<>();
    private final MutableLiveData<Object> actionCloseFragmentWithAnim = new MutableLiveData<>();
    // the shop panel asks its host to take it off the screen
    private final MutableLiveData<Fragment> actionCloseShopFragment = new MutableLiveData<>();
    private final MutableLiveData<IMessageModel> action2Report = new MutableLiveData<>();
    private final MutableLiveData<String> actionCloseWebpage = new MutableLiveData<>();
    private final MutableLiveData<Unit> actionCloseScreenShare = new MutableLiveData<>();
    private final MutableLiveData<Unit> actionScreenShot = new MutableLiveData<>();
    private final MutableLiveData<Unit> startScreenShare = new MutableLiveData<>();
    private final MutableLiveData<Unit> screenShareEndBackstage = new MutableLiveData<>();
    private final MutableLiveData<Unit> changeAspectRatio = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isShowEyeCare = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isScreenMirror = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showFloatChat = new MutableLiveData<>();
    private final MutableLiveData<Object> showSavePicDialog = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer, String>> interactiveIndex = new MutableLiveData<>();
    private final MutableLiveData<Pair<LPMessageReferenceModel, SpannableStringBuilder>> referenceModel = new MutableLiveData<>();

    // ---- speakers and the items that show them ----
    private final MutableLiveData<Integer> speakApplyStatus = new MutableLiveData<>();
    private final MutableLiveData<Integer> speakListCount = new MutableLiveData<>();
    private final MutableLiveData<Boolean> shouldAttachVideo = new MutableLiveData<>();
    /**
     * The first part is the full-screen flag and the second is the item it concerns. isFullScreen
     * and exitFullScreen read only this channel's current value.
     */
    private final MutableLiveData<Pair<Boolean, Switchable>> switch2FullScreen = new MutableLiveData<>();
    private final MutableLiveData<Switchable> switch2MaxScreen = new MutableLiveData<>();
    private final MutableLiveData<Switchable> switch2SpeakList = new MutableLiveData<>();
    private final MutableLiveData<Switchable> switch2MainVideo = new MutableLiveData<>();
    private final MutableLiveData<Switchable> removeMainVideo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionAttachLocalVideo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionAttachLocalAudio = new MutableLiveData<>();
    /**
     * SpeakViewModel sets this true when the room's speak response for the current user has
     * speakState 0. It sets it false when the teacher turns off both camera and microphone.
     */
    private final MutableLiveData<Boolean> actionAttachLocalAVideo = new MutableLiveData<>();
    /**
     * The pair is (videoOn, audioOn), in that order. SpeakViewModel sets it when the teacher
     * leaves at least one of the two on.
     */
    private final MutableLiveData<Pair<Boolean, Boolean>> actionAttachLocalVideoAndAudio = new MutableLiveData<>();
    /**
     * SpeakViewModel sets this for each other user's media, one setValue per item in a loop.
     * Active observers see every item, but an observer that is inactive at that time only gets the
     * last one.
     */
    private final MutableLiveData<IMediaModel> notifyRemotePlayableChanged = new MutableLiveData<>();
    private final MutableLiveData<Pair<String, IMediaModel>> notifyPresenterChange = new MutableLiveData<>();
    private final MutableLiveData<Pair<Boolean, Boolean>> notifyLocalPlayableChanged = new MutableLiveData<>();
    private final MutableLiveData<Boolean> notifyLocalPlayableAudioChanged = new MutableLiveData<>();
    private final MutableLiveData<Boolean> notifyLocalVideoChanged = new MutableLiveData<>();
    private final MutableLiveData<RemoteItem> notifyCloseRemoteVideo = new MutableLiveData<>();
    private final MutableLiveData<IUserModel> notifyMixModePresenterChange = new MutableLiveData<>();
    private final MutableLiveData<LPInteractionAwardModel> notifyAward = new MutableLiveData<>();
    private final MutableLiveData<Pair<String, LPInteractionAwardModel>> action2Award = new MutableLiveData<>();
    private final MutableLiveData<List<String>> notifyFollowReadStart = new MutableLiveData<>();
    private final MutableLiveData<List<String>> notifyFollowReadLocalStart = new MutableLiveData<>();
    private final MutableLiveData<Pair<String, Boolean>> timeOutStart = new MutableLiveData<>();
    private final MutableLiveData<Pair<String, Switchable>> extCameraData = new MutableLiveData<>();
    // live show: seconds watched, the watch-reward tasks and the task whose reward is to be shown
    private final MutableLiveData<Integer> viewDurationData = new MutableLiveData<>();
    private final MutableLiveData<LPWatchRewardModel> showRewardDialog = new MutableLiveData<>();
    /**
     * Starts as an empty list. The setter swaps the reference rather than copying the list, so a
     * caller still holding the old list will not see the new tasks.
     */
    private List<LPWatchRewardModel> watchRewardTaskList = new java.util.ArrayList<>();

    // ---- what the room sends ----
    private final MutableLiveData<Boolean> notifyForbidChat = new MutableLiveData<>();
    /**
     * The Q&A handlers only ever set this to true. For an admin every question or send event sets
     * it. For a student it is set only when the question has the published bit or belongs to that
     * student.
     */
    private final MutableLiveData<Boolean> hasNewQa = new MutableLiveData<>();
    /**
     * Set only for students, and only when the status has the published bit. In that case hasNewQa
     * is set true in the same step.
     */
    private final MutableLiveData<Boolean> hasNewQaPublished = new MutableLiveData<>();
    private final MutableLiveData<LPAnswerModel> answerStart = new MutableLiveData<>();
    /**
     * The roll-call handler stores each result here, replacing the previous one.
     */
    private final MutableLiveData<LPRoomRollCallResultModel> actionRollCallResult = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer, Object>> showRollCall = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dismissRollCall = new MutableLiveData<>();
    private final MutableLiveData<Pair<Boolean, LPBJTimerModel>> showTimerShowy = new MutableLiveData<>();
    private final MutableLiveData<LPMessageModel> actionMsgWallState = new MutableLiveData<>();
    private final MutableLiveData<LPLotteryResultModel> action2Lottery = new MutableLiveData<>();
    private final MutableLiveData<LPCommandLotteryModel> actionCommandLotteryStart = new MutableLiveData<>();
    private final MutableLiveData<Unit> notifyLotteryEnd = new MutableLiveData<>();
    private final MutableLiveData<Unit> action2AnimPPTLoadFinish = new MutableLiveData<>();
    private final MutableLiveData<LPError> action2PPTError = new MutableLiveData<>();
    private final MutableLiveData<Integer> actionChangePPT2Page = new MutableLiveData<>();

    // ---- drawing tools ----
    private final MutableLiveData<Object> drawColorChange = new MutableLiveData<>();
    private final MutableLiveData<Object> drawWidthChange = new MutableLiveData<>();
    private final MutableLiveData<Object> drawGraphChange = new MutableLiveData<>();
    private final MutableLiveData<Integer> drawTextSizeChange = new MutableLiveData<>();
    private final MutableLiveData<String> editTextShape = new MutableLiveData<>();
    private final MutableLiveData<Unit> closeDrawingMode = new MutableLiveData<>();
    private final MutableLiveData<ShapeChangeData> actionNavigateToPPTDrawing = new MutableLiveData<>();
    private final MutableLiveData<IUserModel> chooseAtUser = new MutableLiveData<>();

    /**
     * Null when no video has been put in the main area. isPPTMode treats null the same as the PPT
     * view itself.
     */
    private Switchable mainVideoItem;
    /**
     * isPPTMode compares this by reference with mainVideoItem, so it has to be the same object
     * that is put in the main area.
     */
    private PadPPTView ppt;
    private boolean liveEE;
    private boolean supportLiveShow;
    private boolean followReading;
    private boolean localRead;
    private boolean inPiP;
    private boolean doOnStartScreenShare;
    private boolean getDrawingAuth;
    private boolean qaOpen;
    private boolean activeUserAdd;
    private boolean lotterying;
    private boolean musicModeOn;
    private boolean forbidAllAudio;
    /**
     * Final, and handed out by its getter without a copy, so callers add and remove ids in place.
     */
    private final Set<String> invitingUserIds = new HashSet<>();
    /**
     * Maps a String key to award info. Like invitingUserIds it is final and changed in place
     * through getAwardRecord.
     */
    private final HashMap<String, LPAwardUserInfo> awardRecord = new HashMap<>();

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    /**
     * Once set, this turns on every room-based helper below; calling it with null turns them off
     * again.
     */
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * Lets a caller check the room before calling a helper that would dereference it.
     */
    public boolean isLiveRoomInitialized() {
        return liveRoom != null;
    }

    public void showToast(String message) {
        // Goes through setValue, so it must be called on the main thread. Two toasts with the same
        // text both reach observers.
        actionShowToast.setValue(message);
    }

    /**
     * Swaps the PPT and the presenter's video for everybody in a synced room (an admin's swap) or
     * here only.
     */
    public void requestPPTVideoSwitch(boolean isVideoInMain) {
        // All four checks must pass: a room exists, it syncs PPT and video, this user is a teacher
        // or assistant, and class has started. If any check fails the method returns having done
        // nothing. For example, a student in a synced room fails the role check, so nothing is
        // sent.
        if (liveRoom != null && liveRoom.isSyncPPTVideo() && liveRoom.isTeacherOrAssistant() && liveRoom.isClassStarted()) {
            liveRoom.requestPPTVideoSwitch(isVideoInMain);
        }
    }

    public boolean isFullScreen() {
        Pair<Boolean, Switchable> value = switch2FullScreen.getValue();
        // Boolean.TRUE.equals returns false for a null first part, so a channel that is unset, or
        // holds no flag, reads as not full screen.
        return value != null && Boolean.TRUE.equals(value.getFirst());
    }

    public void exitFullScreen() {
        Pair<Boolean, Switchable> value = switch2FullScreen.getValue();
        // Sets the channel only if it is full screen now. This keeps a second exit from sending
        // observers another false.
        if (value != null && Boolean.TRUE.equals(value.getFirst())) {
            // Keeps the same Switchable and clears only the flag, so observers know which item
            // leaves full screen.
            switch2FullScreen.setValue(new Pair<>(false, value.getSecond()));
        }
    }

    public boolean isLiveEETemplate2() {
        // Needs both the liveEE flag from setLiveEE and the live-wall template. isLiveWall below
        // checks the template alone.
        return liveEE && liveRoom != null && liveRoom.getTemplateType() == LPConstants.TemplateType.LIVE_WALL;
    }

    public boolean isLiveWall() {
        return liveRoom != null && liveRoom.getTemplateType() == LPConstants.TemplateType.LIVE_WALL;
    }

    /**
     * True when the room's main area shows the PPT rather than a video.
     */
    public boolean isPPTMode() {
        // Compares references. With mainVideoItem null the result is true; with it set to ppt,
        // true; with it set to any other Switchable, false.
        return mainVideoItem == null || mainVideoItem == ppt;
    }

    public boolean isInDiscussMode() {
        Boolean discussion = action2Discussion.getValue();
        // A null value reads as false, so the comparison never unboxes null.
        return discussion != null && discussion;
    }

    /**
     * True on the screens of a room that sells (set by the screen that shows the shop).
     */
    public boolean isSupportLiveShow() {
        return supportLiveShow;
    }

    public void setSupportLiveShow(boolean supportLiveShow) {
        this.supportLiveShow = supportLiveShow;
    }

    public boolean canOperateH5PPT() {
        // False when there is no room. Otherwise a teacher or assistant passes on role alone, and
        // anyone else needs the H5 PPT right.
        return liveRoom != null && (liveRoom.isTeacherOrAssistant() || liveRoom.hasH5PPTAuth());
    }

    public boolean enableVideoPreviewBeforeClass() {
        // Needs a room and a partner config with the preview option on, and is true only while
        // class has not started. Once class starts it returns false whatever the config says.
        return liveRoom != null && liveRoom.getPartnerConfig() != null && liveRoom.getPartnerConfig().enableVideoPreviewBeforeClass
                && !liveRoom.isClassStarted();
    }

    public int getSpeakApplyStatusValue() {
        Integer value = speakApplyStatus.getValue();
        // An unset status reads as 0, so callers get an int without a null check.
        return value == null ? 0 : value;
    }

    public boolean getShouldAttachVideoValue() {
        // An unset value reads as false.
        return Boolean.TRUE.equals(shouldAttachVideo.getValue());
    }

    public MutableLiveData<Boolean> getActionNavigateToMain() {
        return actionNavigateToMain;
    }

    public MutableLiveData<Boolean> getActionReEnterRoom() {
        return actionReEnterRoom;
    }

    public MutableLiveData<Unit> getActionDismissError() {
        return actionDismissError;
    }

    public MutableLiveData<Unit> getActionExit() {
        return actionExit;
    }

    public MutableLiveData<String> getActionShowToast() {
        return actionShowToast;
    }

    public MutableLiveData<Unit> getClassEnd() {
        return classEnd;
    }

    public MutableLiveData<Unit> getKickOut() {
        return kickOut;
    }

    public MutableLiveData<Boolean> getIsClassStarted() {
        return isClassStarted;
    }

    public MutableLiveData<Boolean> getBroadcastStatus() {
        return broadcastStatus;
    }

    public MutableLiveData<String> getActionShowSendMessageFragment() {
        return actionShowSendMessageFragment;
    }

    public MutableLiveData<Unit> getActionShowSpeakFragment() {
        return actionShowSpeakFragment;
    }

    public MutableLiveData<Unit> getActionShowQAInteractiveFragment() {
        return actionShowQAInteractiveFragment;
    }

    public MutableLiveData<Boolean> getActionShowAnnouncementFragment() {
        return actionShowAnnouncementFragment;
    }

    public MutableLiveData<Boolean> getActionShowPPTManager() {
        return actionShowPPTManager;
    }

    public MutableLiveData<Boolean> getActionShowBonusPointsWindow() {
        return actionShowBonusPointsWindow;
    }

    public MutableLiveData<Pair<Boolean, Object>> getActionShowPiP() {
        return actionShowPiP;
    }

    public MutableLiveData<Boolean> getAction2MenuDialog() {
        return action2MenuDialog;
    }

    public MutableLiveData<Unit> getAction2Setting() {
        return action2Setting;
    }

    public MutableLiveData<Unit> getAction2Share() {
        return action2Share;
    }

    public MutableLiveData<Boolean> getAction2Discussion() {
        return action2Discussion;
    }

    public MutableLiveData<Boolean> getAction2CouponList() {
        return action2CouponList;
    }

    public MutableLiveData<Boolean> getAction2RewardList() {
        return action2RewardList;
    }

    public MutableLiveData<Boolean> getAction2RewardTaskList() {
        return action2RewardTaskList;
    }

    public MutableLiveData<Object> getAction2ProductList() {
        return action2ProductList;
    }

    /**
     * The room showed or hid its products (the cart button follows); Kotlin reads it as
     * actionProductVisible (liveuibase.utils), which the live show's own router has as a member.
     */
    public MutableLiveData<Boolean> getProductVisibleAction() {
        return actionProductVisible;
    }

    /** The screenshot button: no setting of the room turns it off, so it stays. */
    public boolean disableScreenshot() {
        return false;
    }

    /** Casting the room to a screen nearby: offered in every room (no setting of the room turns it off). */
    public boolean enableScreenMirror() {
        // Gives false only when there is no room, because nothing else is checked.
        return liveRoom != null;
    }

    public MutableLiveData<Object> getActionCloseFragmentWithAnim() {
        return actionCloseFragmentWithAnim;
    }

    public MutableLiveData<Fragment> getActionCloseShopFragment() {
        return actionCloseShopFragment;
    }

    public MutableLiveData<IMessageModel> getAction2Report() {
        return action2Report;
    }

    public MutableLiveData<String> getActionCloseWebpage() {
        return actionCloseWebpage;
    }

    public MutableLiveData<Unit> getActionCloseScreenShare() {
        return actionCloseScreenShare;
    }

    public MutableLiveData<Unit> getActionScreenShot() {
        return actionScreenShot;
    }

    public MutableLiveData<Unit> getStartScreenShare() {
        return startScreenShare;
    }

    public MutableLiveData<Unit> getScreenShareEndBackstage() {
        return screenShareEndBackstage;
    }

    public MutableLiveData<Unit> getChangeAspectRatio() {
        return changeAspectRatio;
    }

    public MutableLiveData<Boolean> getIsShowEyeCare() {
        return isShowEyeCare;
    }

    public MutableLiveData<Boolean> getIsScreenMirror() {
        return isScreenMirror;
    }

    public MutableLiveData<Boolean> getShowFloatChat() {
        return showFloatChat;
    }

    public MutableLiveData<Object> getShowSavePicDialog() {
        return showSavePicDialog;
    }

    public MutableLiveData<Pair<Integer, String>> getInteractiveIndex() {
        return interactiveIndex;
    }

    public MutableLiveData<Pair<LPMessageReferenceModel, SpannableStringBuilder>> getReferenceModel() {
        return referenceModel;
    }

    public MutableLiveData<Integer> getSpeakApplyStatus() {
        return speakApplyStatus;
    }

    public MutableLiveData<Integer> getSpeakListCount() {
        return speakListCount;
    }

    public MutableLiveData<Boolean> getShouldAttachVideo() {
        return shouldAttachVideo;
    }

    public MutableLiveData<Pair<Boolean, Switchable>> getSwitch2FullScreen() {
        return switch2FullScreen;
    }

    public MutableLiveData<Switchable> getSwitch2MaxScreen() {
        return switch2MaxScreen;
    }

    public MutableLiveData<Switchable> getSwitch2SpeakList() {
        return switch2SpeakList;
    }

    public MutableLiveData<Switchable> getSwitch2MainVideo() {
        return switch2MainVideo;
    }

    public MutableLiveData<Switchable> getRemoveMainVideo() {
        return removeMainVideo;
    }

    public MutableLiveData<Boolean> getActionAttachLocalVideo() {
        return actionAttachLocalVideo;
    }

    public MutableLiveData<Boolean> getActionAttachLocalAudio() {
        return actionAttachLocalAudio;
    }

    public MutableLiveData<Boolean> getActionAttachLocalAVideo() {
        return actionAttachLocalAVideo;
    }

    public MutableLiveData<Pair<Boolean, Boolean>> getActionAttachLocalVideoAndAudio() {
        return actionAttachLocalVideoAndAudio;
    }

    public MutableLiveData<IMediaModel> getNotifyRemotePlayableChanged() {
        return notifyRemotePlayableChanged;
    }

    public MutableLiveData<Pair<String, IMediaModel>> getNotifyPresenterChange() {
        return notifyPresenterChange;
    }

    public MutableLiveData<Pair<Boolean, Boolean>> getNotifyLocalPlayableChanged() {
        return notifyLocalPlayableChanged;
    }

    public MutableLiveData<Boolean> getNotifyLocalPlayableAudioChanged() {
        return notifyLocalPlayableAudioChanged;
    }

    public MutableLiveData<Boolean> getNotifyLocalVideoChanged() {
        return notifyLocalVideoChanged;
    }

    public MutableLiveData<RemoteItem> getNotifyCloseRemoteVideo() {
        return notifyCloseRemoteVideo;
    }

    /** The presenter of the mixed stream changed (the mixed item shows this user's name). */
    public MutableLiveData<IUserModel> getNotifyMixModePresenterChange() {
        return notifyMixModePresenterChange;
    }

    public MutableLiveData<LPInteractionAwardModel> getNotifyAward() {
        return notifyAward;
    }

    public MutableLiveData<Pair<String, LPInteractionAwardModel>> getAction2Award() {
        return action2Award;
    }

    public MutableLiveData<List<String>> getNotifyFollowReadStart() {
        return notifyFollowReadStart;
    }

    public MutableLiveData<List<String>> getNotifyFollowReadLocalStart() {
        return notifyFollowReadLocalStart;
    }

    /**
     * Holds whole seconds watched, as the comment on the field says.
     */
    public MutableLiveData<Integer> getViewDurationData() {
        return viewDurationData;
    }

    public MutableLiveData<LPWatchRewardModel> getShowRewardDialog() {
        return showRewardDialog;
    }

    public List<LPWatchRewardModel> getWatchRewardTaskList() {
        return watchRewardTaskList;
    }

    public void setWatchRewardTaskList(List<LPWatchRewardModel> watchRewardTaskList) {
        // Replaces the list reference. The list passed in is stored as given, and later changes to
        // it show through getWatchRewardTaskList.
        this.watchRewardTaskList = watchRewardTaskList;
    }

    public MutableLiveData<Pair<String, Boolean>> getTimeOutStart() {
        return timeOutStart;
    }

    public MutableLiveData<Pair<String, Switchable>> getExtCameraData() {
        return extCameraData;
    }

    public MutableLiveData<Boolean> getNotifyForbidChat() {
        return notifyForbidChat;
    }

    public MutableLiveData<Boolean> getHasNewQa() {
        return hasNewQa;
    }

    public MutableLiveData<Boolean> getHasNewQaPublished() {
        return hasNewQaPublished;
    }

    public MutableLiveData<LPAnswerModel> getAnswerStart() {
        return answerStart;
    }

    public MutableLiveData<LPRoomRollCallResultModel> getActionRollCallResult() {
        return actionRollCallResult;
    }

    public MutableLiveData<Pair<Integer, Object>> getShowRollCall() {
        return showRollCall;
    }

    public MutableLiveData<Boolean> getDismissRollCall() {
        return dismissRollCall;
    }

    public MutableLiveData<Pair<Boolean, LPBJTimerModel>> getShowTimerShowy() {
        return showTimerShowy;
    }

    public MutableLiveData<LPMessageModel> getActionMsgWallState() {
        return actionMsgWallState;
    }

    public MutableLiveData<LPLotteryResultModel> getAction2Lottery() {
        return action2Lottery;
    }

    public MutableLiveData<LPCommandLotteryModel> getActionCommandLotteryStart() {
        return actionCommandLotteryStart;
    }

    public MutableLiveData<Unit> getNotifyLotteryEnd() {
        return notifyLotteryEnd;
    }

    public MutableLiveData<Unit> getAction2AnimPPTLoadFinish() {
        return action2AnimPPTLoadFinish;
    }

    public MutableLiveData<LPError> getAction2PPTError() {
        return action2PPTError;
    }

    public MutableLiveData<Integer> getActionChangePPT2Page() {
        return actionChangePPT2Page;
    }

    public MutableLiveData<Object> getDrawColorChange() {
        return drawColorChange;
    }

    public MutableLiveData<Object> getDrawWidthChange() {
        return drawWidthChange;
    }

    public MutableLiveData<Object> getDrawGraphChange() {
        return drawGraphChange;
    }

    public MutableLiveData<Integer> getDrawTextSizeChange() {
        return drawTextSizeChange;
    }

    public MutableLiveData<String> getEditTextShape() {
        return editTextShape;
    }

    public MutableLiveData<Unit> getCloseDrawingMode() {
        return closeDrawingMode;
    }

    /** The drawing tool the PPT switches to (PaintTextObserver sends the text tool). */
    public MutableLiveData<ShapeChangeData> getActionNavigateToPPTDrawing() {
        return actionNavigateToPPTDrawing;
    }

    /** The user picked in ChooseAtUserDialog to @ in a message. */
    public MutableLiveData<IUserModel> getChooseAtUser() {
        return chooseAtUser;
    }

    public Switchable getMainVideoItem() {
        return mainVideoItem;
    }

    public void setMainVideoItem(Switchable mainVideoItem) {
        // Nothing here checks the item or sends a notice. isPPTMode uses the new value from the
        // next call on.
        this.mainVideoItem = mainVideoItem;
    }

    public PadPPTView getPpt() {
        return ppt;
    }

    public void setPpt(PadPPTView ppt) {
        // Set this to the same view object that is later passed to setMainVideoItem, otherwise
        // isPPTMode will not match it.
        this.ppt = ppt;
    }

    public boolean isLiveEE() {
        return liveEE;
    }

    public void setLiveEE(boolean liveEE) {
        // Together with the live-wall template, this flag decides isLiveEETemplate2.
        this.liveEE = liveEE;
    }

    public boolean isFollowReading() {
        return followReading;
    }

    public void setFollowReading(boolean followReading) {
        this.followReading = followReading;
    }

    public boolean isLocalRead() {
        return localRead;
    }

    public void setLocalRead(boolean localRead) {
        this.localRead = localRead;
    }

    public boolean isInPiP() {
        return inPiP;
    }

    public void setInPiP(boolean inPiP) {
        this.inPiP = inPiP;
    }

    public boolean getDoOnStartScreenShare() {
        return doOnStartScreenShare;
    }

    public void setDoOnStartScreenShare(boolean doOnStartScreenShare) {
        this.doOnStartScreenShare = doOnStartScreenShare;
    }

    public boolean isGetDrawingAuth() {
        return getDrawingAuth;
    }

    public void setGetDrawingAuth(boolean getDrawingAuth) {
        this.getDrawingAuth = getDrawingAuth;
    }

    public boolean isQaOpen() {
        return qaOpen;
    }

    public void setQaOpen(boolean qaOpen) {
        this.qaOpen = qaOpen;
    }

    public boolean isActiveUserAdd() {
        return activeUserAdd;
    }

    public void setActiveUserAdd(boolean activeUserAdd) {
        this.activeUserAdd = activeUserAdd;
    }

    public boolean isLotterying() {
        return lotterying;
    }

    public void setLotterying(boolean lotterying) {
        this.lotterying = lotterying;
    }

    /** The local sound goes as music (set from the settings window). */
    public boolean isMusicModeOn() {
        return musicModeOn;
    }

    public void setMusicModeOn(boolean musicModeOn) {
        this.musicModeOn = musicModeOn;
    }

    /** Everyone's microphone is forbidden (as this user last asked the room). */
    public boolean isForbidAllAudio() {
        return forbidAllAudio;
    }

    public void setForbidAllAudio(boolean forbidAllAudio) {
        this.forbidAllAudio = forbidAllAudio;
    }

    public Set<String> getInvitingUserIds() {
        // Returns the live set, not a copy, so changes made through it are seen by every holder of
        // this view model.
        return invitingUserIds;
    }

    public HashMap<String, LPAwardUserInfo> getAwardRecord() {
        // Returns the live map, not a copy, so entries put by one screen are seen by every other.
        return awardRecord;
    }
}
