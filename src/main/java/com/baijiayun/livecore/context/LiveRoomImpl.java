/*
 * Turns one session context into the room API the screens call. An enterRoom overload writes the
 * room, user and credential into the context, then launch starts the context's initial task queue,
 * whose listener counts error-free steps and relays progress, pauses and reports on an error, or
 * reports success with this room. Seven view models are built here on first request and destroyed
 * in quitRoom; the rest, and all servers, come from the context. Requests check role or class
 * state first and hand back an LPError instead of throwing, then either ask the room server or
 * broadcast through the global view model.
 */
package com.baijiayun.livecore.context;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.baijiayun.livecore.viewmodels.H5CoursewareVM;
import com.baijiayun.livecore.viewmodels.LiveEEVM;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.baijiayun.livecore.viewmodels.ZXYBVM;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPH5CoursewareViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPLiveEEViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPLiveShowViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPStudyRoomViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPToolBoxViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPZXYBViewModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The live room over one LPSDKContextImpl: enterRoom runs the context's launch queue (network
 * check, enter-room call, master, room and chat logins) and reports each step to the room status
 * listener; everything else reads or asks the context and its view models.
 */
public class LiveRoomImpl implements LiveRoom {

    /**
     * Built in the constructor and owned by this room for its whole life; quitRoom destroys it.
     */
    private final LPSDKContextImpl sdkContext;
    /**
     * Read by the launch callbacks; cleared in quitRoom, and every use checks for null.
     */
    private LPRoomStatusListener roomStatusListener;
    /**
     * Null until an enterRoom call; retryLaunch and quitRoom both branch on its state.
     */
    private LPSDKTaskQueue launchQueue;
    /**
     * Count of error-free steps in the current run, reset when the queue starts.
     */
    private int launchSteps;

    /**
     * These view models stay null until their getter is first called, and are set back to null by
     * quitRoom.
     */
    private DocListVM docListVM;
    private ToolBoxVM toolBoxVM;
    private LiveShowVM liveShowVM;
    private StudyRoomVM studyRoomVM;
    private ZXYBVM zxybVM;
    private LiveEEVM liveEEVM;
    private H5CoursewareVM h5CoursewareVM;

    public LiveRoomImpl(Context context, LPConstants.LPDeployType deployType) {
        // The context exists from construction, so getters can be called before enterRoom, though
        // login-based values are not there yet.
        sdkContext = new LPSDKContextImpl(context, deployType);
    }

    public LPSDKContextImpl getLPSDKContext() {
        return sdkContext;
    }

    /**
     * Enters the room roomId with the sign the partner made for user.
     */
    public void enterRoom(long roomId, String sign, LPUserModel user) {
        // Only roomId is set here, so getRoomId answers with it even before the launch ends.
        LPRoomInfo roomInfo = new LPRoomInfo();
        roomInfo.roomId = roomId;
        sdkContext.setRoomInfo(roomInfo);
        sdkContext.setUser(user, null);
        sdkContext.setEnterRoomSign(sign);
        launch();
    }

    /**
     * Enters the room a join code stands for; the code decides the role.
     */
    public void enterRoom(String joinCode, String userName, String userAvatar) {
        LPUserModel user = new LPUserModel();
        user.name = userName;
        user.avatar = userAvatar;
        // Student is only the starting type given here, before the join code is exchanged.
        user.type = LPConstants.LPUserType.Student;
        sdkContext.setUser(user, null);
        sdkContext.setJoinCode(joinCode);
        launch();
    }

    private void launch() {
        // Each call builds and starts a fresh queue and replaces the one held in launchQueue.
        launchQueue = sdkContext.createInitialTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue queue) {
                // Resetting here makes every run count its steps from 1.
                launchSteps = 0;
            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem currentTaskItem) {
                // Called for each task item: an item carrying an error is reported and pauses the
                // queue; otherwise the count grows and progress goes out, e.g. with 5 tasks the
                // third error-free item gives onLaunchSteps(3, 5).
                LPError error = currentTaskItem.getError();
                if (error != null) {
                    if (roomStatusListener != null) {
                        roomStatusListener.onLaunchError(error);
                    }
                    // Returning true pauses the queue, leaving it in the Paused state that
                    // retryLaunch looks for.
                    return true;
                }
                launchSteps++;
                if (roomStatusListener != null) {
                    roomStatusListener.onLaunchSteps(launchSteps, queue.getTaskCount());
                }
                return false;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue queue) {
                if (roomStatusListener != null) {
                    roomStatusListener.onLaunchSuccess(LiveRoomImpl.this);
                }
            }
        });
        launchQueue.start();
    }

    /**
     * Runs the launch again after a launch error (from the step that failed).
     */
    public void retryLaunch() {
        // Only a Paused queue resumes; before any launch, or once the queue has finished or
        // stopped, nothing happens.
        if (launchQueue != null && launchQueue.getState() == LPSDKTaskQueue.TaskQueueState.Paused) {
            launchQueue.resume();
        }
    }

    public String getAnimPPTUrl() {
        return sdkContext.getAnimPPTUrl();
    }

    // ---- view models ----

    @Override
    public ChatVM getChatVM() {
        return sdkContext.getChatVM();
    }

    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        return sdkContext.getSpeakQueueVM();
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        return sdkContext.getOnlineUserVM();
    }

    @Override
    public DocListVM getDocListVM() {
        // Built on first call over the shared context and reused until quitRoom; the getters below
        // follow the same pattern.
        if (docListVM == null) {
            docListVM = new LPDocListViewModel(sdkContext);
        }
        return docListVM;
    }

    @Override
    public ToolBoxVM getToolBoxVM() {
        if (toolBoxVM == null) {
            toolBoxVM = new LPToolBoxViewModel(sdkContext);
        }
        return toolBoxVM;
    }

    @Override
    public CloudFileVM getCloudFileVM() {
        return sdkContext.getCloudFileVM();
    }

    @Override
    public LiveShowVM getLiveShowVM() {
        if (liveShowVM == null) {
            liveShowVM = new LPLiveShowViewModel(sdkContext);
        }
        return liveShowVM;
    }

    @Override
    public StudyRoomVM getStudyRoomVM() {
        if (studyRoomVM == null) {
            studyRoomVM = new LPStudyRoomViewModel(sdkContext);
        }
        return studyRoomVM;
    }

    @Override
    public ZXYBVM getZXYBVM() {
        if (zxybVM == null) {
            zxybVM = new LPZXYBViewModel(sdkContext);
        }
        return zxybVM;
    }

    @Override
    public LiveEEVM getLiveEEVM() {
        if (liveEEVM == null) {
            liveEEVM = new LPLiveEEViewModel(sdkContext);
        }
        return liveEEVM;
    }

    @Override
    public H5CoursewareVM getH5CoursewareVM() {
        if (h5CoursewareVM == null) {
            h5CoursewareVM = new LPH5CoursewareViewModel(sdkContext);
        }
        return h5CoursewareVM;
    }

    // ---- media ----

    @Override
    public LPRecorder getRecorder() {
        // Recorder and player both come from the context's AV manager.
        return sdkContext.getAVManager().getRecorder();
    }

    @Override
    public LPPlayer getPlayer() {
        return sdkContext.getAVManager().getPlayer();
    }

    // ---- room and users ----

    private LPGlobalViewModel global() {
        return sdkContext.getGlobalVM();
    }

    @Override
    public long getRoomId() {
        // Gives 0 while the context has no room info.
        return sdkContext.getRoomInfo() == null ? 0 : sdkContext.getRoomInfo().roomId;
    }

    @Override
    public LPRoomInfo getRoomInfo() {
        return sdkContext.getRoomInfo();
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return sdkContext.getPartnerConfig();
    }

    @Override
    public LPConstants.TemplateType getTemplateType() {
        return sdkContext.getTemplateType();
    }

    @Override
    public LPConstants.LPMediaType getRoomMediaType() {
        return sdkContext.getRoomInfo().mediaType;
    }

    @Override
    public LPUserModel getCurrentUser() {
        return sdkContext.getCurrentUser();
    }

    @Override
    public LPUserModel getTeacherUser() {
        return sdkContext.getTeacherUser();
    }

    @Override
    public IUserModel getPresenterUser() {
        return sdkContext.getPresenterUser();
    }

    @Override
    public LPAdminAuthModel getAdminAuth() {
        // Only assistants get a value, taken from the room login result, so it means something
        // only after that login.
        if (getCurrentUser() == null || getCurrentUser().getType() != LPConstants.LPUserType.Assistant) {
            return null;
        }
        return sdkContext.getRoomLoginModel().adminAuth;
    }

    @Override
    public LPAwardConfig[] getAwardConfigs() {
        return sdkContext.getAwardConfigs();
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        return sdkContext.getExpressions();
    }

    @Override
    public int getMaxActiveUsers() {
        // Read from the partner config, as are the two label getters below.
        return getPartnerConfig().liveMaxSpeakers;
    }

    @Override
    public String getCustomizeTeacherLabel() {
        return getPartnerConfig().customizeTeacherLabel;
    }

    @Override
    public String getCustomizeAssistantLabel() {
        return getPartnerConfig().customizeAssistantLabel;
    }

    @Override
    public List<LPConstants.LPResolutionType> getResolutionList() {
        List<LPConstants.LPResolutionType> list = new ArrayList<>();
        // Walks the enum in declaration order and stops after the recorder's maximum; with no
        // recorder the maximum is LOW, so the list ends at LOW. If the maximum is the second
        // constant, the list holds the first two.
        LPConstants.LPResolutionType max = getRecorder() == null ? LPConstants.LPResolutionType.LOW : getRecorder().getMaxVideoDefinition();
        for (LPConstants.LPResolutionType type : LPConstants.LPResolutionType.values()) {
            list.add(type);
            if (type == max) {
                break;
            }
        }
        return list;
    }

    @Override
    public boolean isTeacher() {
        return sdkContext.isTeacher();
    }

    @Override
    public boolean isTeacherOrAssistant() {
        return sdkContext.isTeacherOrAssistant();
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        return sdkContext.isGroupTeacherOrAssistant();
    }

    @Override
    public boolean isAdmin() {
        // True for either the main-class roles or the group roles.
        return isTeacherOrAssistant() || isGroupTeacherOrAssistant();
    }

    @Override
    public boolean isAudition() {
        return sdkContext.isAudition();
    }

    @Override
    public boolean isClassStarted() {
        return global().isClassStarted();
    }

    @Override
    public boolean isBroadcasting() {
        return sdkContext.isBroadcasting();
    }

    @Override
    public boolean isParentRoom() {
        return sdkContext.isParentRoom();
    }

    @Override
    public boolean isAllInParentRoom() {
        return sdkContext.isAllInParentRoom();
    }

    @Override
    public boolean isGroupTeacherSwitchRoom() {
        // True when a group role and the context's parent-room flag are both set.
        return isGroupTeacherOrAssistant() && isParentRoom();
    }

    @Override
    public boolean isGroupAuthInParentRoom() {
        return isGroupTeacherOrAssistant() && isAllInParentRoom();
    }

    @Override
    public boolean hasStudentRaise() {
        LPRoomInfo roomInfo = getRoomInfo();
        // Needs room info, a room that is not one-on-one, and raising hands not forbidden in the
        // global view model.
        return roomInfo != null && roomInfo.roomType != LPConstants.LPRoomType.OneOnOne && !global().isForbidRaiseHand();
    }

    @Override
    public boolean isSyncPPTVideo() {
        return global().isSyncPPTVideo();
    }

    @Override
    public boolean getStudentSwitchPPTState() {
        return global().getStudentSwitchPPTState();
    }

    @Override
    public boolean hasH5PPTAuth() {
        return global().hasH5PPTAuth();
    }

    @Override
    public boolean enableSwitchClass() {
        LPEnterRoomNative config = sdkContext.getEnterRoomConfig();
        // Only teachers or assistants, and only when the enter-room config carries parent room
        // info.
        return isTeacherOrAssistant() && config != null && config.parentRoomInfo != null;
    }

    // ---- requests ----

    private boolean mayStartOrEndClass() {
        // The teacher always may; an assistant may only with the classStartEnd right and groupId
        // 0, i.e. outside any group.
        if (isTeacher()) {
            return true;
        }
        LPAdminAuthModel auth = getAdminAuth();
        return auth != null && auth.classStartEnd && getCurrentUser().groupId == 0;
    }

    @Override
    public LPError requestClassStart() {
        // Errors are returned, not thrown; a null result means only that the request went to the
        // room server.
        if (!mayStartOrEndClass()) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE, "only the teacher may start the class");
        }
        // Starting twice is refused using the global view model's class-started flag.
        if (isClassStarted()) {
            return LPError.getNewError(LPError.CODE_ERROR_STATUS_ERROR, "the class has started");
        }
        sdkContext.getRoomServer().requestClassStart(false, 0, 0, new HashMap<>());
        return null;
    }

    @Override
    public LPError requestClassEnd() {
        if (!mayStartOrEndClass()) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE, "only the teacher may end the class");
        }
        if (!isClassStarted()) {
            return LPError.getNewError(LPError.CODE_ERROR_STATUS_ERROR, "the class has not started");
        }
        sdkContext.getRoomServer().requestClassEnd();
        return null;
    }

    @Override
    public LPError requestCloudRecord(LPConstants.CloudRecordStatus status) {
        // Any admin, group roles included, may change the recording.
        if (!isAdmin()) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE, "only a teacher or assistant may record");
        }
        Map<String, Object> classInfo = new HashMap<>();
        // The room id goes out as a string and the trigger is the current user's number.
        classInfo.put("class_id", String.valueOf(getRoomId()));
        classInfo.put("trigger", getCurrentUser().getNumber());
        sdkContext.getRoomServer().requestRecordCourse(status, getCurrentUser().getType(), classInfo);
        return null;
    }

    @Override
    public void requestSwitchClass() {
        requestSwitchClass(0);
    }

    @Override
    public void requestSwitchClass(int groupId) {
        LPEnterRoomNative config = sdkContext.getEnterRoomConfig();
        // Without parent room info at both levels the request is dropped silently.
        if (config == null || config.parentRoomInfo == null || config.parentRoomInfo.parentRoomInfo == null) {
            return;
        }
        long parentRoomId = config.parentRoomInfo.parentRoomInfo.roomId;
        // The target defaults to the parent room; for a nonzero groupId the sub-room list is
        // scanned and the last matching entry wins, and with no match the parent id stays.
        long targetRoomId = parentRoomId;
        if (groupId != 0 && config.subRoomList != null) {
            for (LPEnterRoomNative.LPSubRoomModel subRoom : config.subRoomList) {
                if (subRoom.groupId == groupId) {
                    targetRoomId = subRoom.roomId;
                }
            }
        }
        // E.g. groupId 3 with a sub-room {groupId 3, roomId 900} sends (true, 900, 3, parentId);
        // groupId 0 sends (false, parentId, 0, parentId).
        sdkContext.getRoomServer().requestSwitchClass(groupId != 0, targetRoomId, groupId, parentRoomId);
    }

    @Override
    public void requestPPTVideoSwitch(boolean isVideoInMain) {
        // Non-admins are ignored without an error.
        if (isAdmin()) {
            global().sendBroadCast(LPGlobalViewModel.KEY_PPT_VIDEO_SWITCH, isVideoInMain, true);
        }
    }

    @Override
    public void requestH5PPTAuth(boolean auth) {
        // No role check here; the request carries the current user's number and the wanted state.
        LPResRoomStudentPPTAuthModel model = new LPResRoomStudentPPTAuthModel();
        model.userNumber = getCurrentUser().getNumber();
        model.auth = auth;
        sdkContext.getRoomServer().requestStudentPPTAuth(false, model);
    }

    /**
     * Null for teachers, assistants and group roles; otherwise a role error the callers return as
     * is.
     */
    private LPError checkAdmin() {
        return isAdmin() ? null : LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE, "only a teacher or assistant may do this");
    }

    @Override
    public LPError requestForbidRaiseHand(boolean forbid) {
        LPError error = checkAdmin();
        // Returns whatever the broadcast itself reports.
        return error != null ? error : global().sendBroadCast(LPGlobalViewModel.KEY_FORBID_RAISE_HAND, forbid, true);
    }

    @Override
    public LPError requestForbidAllAudio(boolean forbid) {
        LPError error = checkAdmin();
        return error != null ? error : global().sendBroadCast(LPGlobalViewModel.KEY_FORBID_ALL_AUDIO, forbid, true);
    }

    @Override
    public LPError requestForbidAllChat(boolean forbid) {
        LPError error = checkAdmin();
        if (error != null) {
            return error;
        }
        // A day, the longest a room lasts; 0 lifts the forbidding.
        sdkContext.getRoomServer().requestForbidAll(getCurrentUser(), getCurrentUser().groupId, forbid ? 24 * 3600 : 0);
        return null;
    }

    @Override
    public void requestAnnouncement() {
        // The answer arrives on the room server's notice stream, which
        // getObservableOfAnnouncementChange exposes.
        sdkContext.getRoomServer().requestNotice();
    }

    @Override
    public LPError changeAnnouncement(String content, String link) {
        LPError error = checkAdmin();
        if (error != null) {
            return error;
        }
        sdkContext.getRoomServer().requestNoticeChange(content, link);
        return null;
    }

    @Override
    public void setOnRollCallListener(OnPhoneRollCallListener listener) {
        sdkContext.setOnRollCallListener(listener);
    }

    // ---- streams ----

    @Override
    public Observable<Integer> getObservableOfClassStart() {
        return global().getObservableOfClassStart();
    }

    @Override
    public Observable<Integer> getObservableOfClassEnd() {
        return global().getObservableOfClassEnd();
    }

    @Override
    public Observable<Long> getObservableOfRealStartTime() {
        return global().getObservableOfRealStartTime();
    }

    @Override
    public Observable<Integer> getObservableOfClassSwitchState() {
        return global().getObservableOfClassSwitch();
    }

    @Override
    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return global().getObservableOfForbidRaiseHand();
    }

    @Override
    public Observable<Boolean> getObservableOfForbidAllAudioStatus() {
        return global().getObservableOfForbidAllAudio();
    }

    @Override
    public Observable<Boolean> getObservableOfPPTVideoSwitch() {
        return global().getObservableOfPPTVideoSwitch();
    }

    @Override
    public Observable<LPRedPacketModel> getObservableOfRedPacket() {
        return global().getObservableOfRedPacket();
    }

    @Override
    public Observable<LPConstants.CloudRecordStatus> getObservableOfCloudRecordStatus() {
        return global().getObservableOfCloudRecordStatus();
    }

    @Override
    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
        // Merges the replies to requestNotice with notice changes, drops sticky notices and
        // exposes each one as IAnnouncementModel; each call builds a new chain.
        return sdkContext.getRoomServer().getObservableOfNotice()
                .mergeWith(sdkContext.getRoomServer().getObservableOfNoticeChange())
                .filter(notice -> !notice.isSticky)
                .map(notice -> (IAnnouncementModel) notice);
    }

    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConflict() {
        return sdkContext.getRoomServer().getObservableOfLoginConfict();
    }

    // ---- lifecycle ----

    @Override
    public void setRoomStatusListener(LPRoomStatusListener listener) {
        // Kept here for the launch callbacks and given to the context for its own reporting.
        roomStatusListener = listener;
        sdkContext.setRoomStatusListener(listener);
    }

    @Override
    public void quitRoom() {
        // A queue still in Initial never started, so only one that has started is stopped.
        if (launchQueue != null && launchQueue.getState() != LPSDKTaskQueue.TaskQueueState.Initial) {
            launchQueue.stop();
        }
        // The seven lazily built view models are destroyed before the context they were built on.
        if (docListVM != null) docListVM.destroy();
        if (toolBoxVM != null) toolBoxVM.destroy();
        if (liveShowVM != null) liveShowVM.destroy();
        if (studyRoomVM != null) studyRoomVM.destroy();
        if (zxybVM != null) zxybVM.destroy();
        if (liveEEVM != null) liveEEVM.destroy();
        if (h5CoursewareVM != null) h5CoursewareVM.destroy();
        // Nulling them means a later getter builds a new one and a second quitRoom destroys
        // nothing twice.
        docListVM = null;
        toolBoxVM = null;
        liveShowVM = null;
        studyRoomVM = null;
        zxybVM = null;
        liveEEVM = null;
        h5CoursewareVM = null;
        // The context goes last, after everything built on it is gone.
        sdkContext.onDestroy();
        // With the listener cleared, the launch callbacks' null checks skip any late report.
        roomStatusListener = null;
    }
}
