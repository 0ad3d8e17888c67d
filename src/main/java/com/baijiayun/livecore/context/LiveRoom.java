package com.baijiayun.livecore.context;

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
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;

import java.util.List;

import io.reactivex.Observable;

/**
 * One live room as the screens use it, from LiveSDK.enterRoom until quitRoom.
 */
public interface LiveRoom {

    // ---- view models ----

    ChatVM getChatVM();

    SpeakQueueVM getSpeakQueueVM();

    OnlineUserVM getOnlineUserVM();

    DocListVM getDocListVM();

    ToolBoxVM getToolBoxVM();

    CloudFileVM getCloudFileVM();

    LiveShowVM getLiveShowVM();

    StudyRoomVM getStudyRoomVM();

    ZXYBVM getZXYBVM();

    LiveEEVM getLiveEEVM();

    H5CoursewareVM getH5CoursewareVM();

    // ---- media ----

    LPRecorder getRecorder();

    LPPlayer getPlayer();

    // ---- room and users ----

    long getRoomId();

    LPRoomInfo getRoomInfo();

    LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

    LPConstants.TemplateType getTemplateType();

    LPConstants.LPMediaType getRoomMediaType();

    LPUserModel getCurrentUser();

    LPUserModel getTeacherUser();

    IUserModel getPresenterUser();

    /**
     * What an assistant may do in this room; null for other roles.
     */
    LPAdminAuthModel getAdminAuth();

    LPAwardConfig[] getAwardConfigs();

    List<LPExpressionModel> getExpressions();

    /**
     * How many users may be on stage at once.
     */
    int getMaxActiveUsers();

    String getCustomizeTeacherLabel();

    String getCustomizeAssistantLabel();

    /**
     * The capture resolutions this room allows, lowest first.
     */
    List<LPConstants.LPResolutionType> getResolutionList();

    boolean isTeacher();

    boolean isTeacherOrAssistant();

    boolean isGroupTeacherOrAssistant();

    /**
     * Teacher or assistant of the main class or of a group.
     */
    boolean isAdmin();

    boolean isAudition();

    boolean isClassStarted();

    boolean isBroadcasting();

    boolean isParentRoom();

    boolean isAllInParentRoom();

    /**
     * True for a group teacher or assistant who has moved into the parent room.
     */
    boolean isGroupTeacherSwitchRoom();

    /**
     * True when the current user is a group teacher or assistant working in the parent room.
     */
    boolean isGroupAuthInParentRoom();

    /**
     * True when students may raise their hands in this room.
     */
    boolean hasStudentRaise();

    boolean isSyncPPTVideo();

    /**
     * True while students may turn the PPT pages themselves.
     */
    boolean getStudentSwitchPPTState();

    boolean hasH5PPTAuth();

    boolean enableSwitchClass();

    // ---- requests ----

    LPError requestClassStart();

    LPError requestClassEnd();

    LPError requestCloudRecord(LPConstants.CloudRecordStatus status);

    /**
     * Moves the whole class between the group rooms and the parent room.
     */
    void requestSwitchClass();

    /**
     * groupId 0 moves everybody into the parent room, any other value into that group's room.
     */
    void requestSwitchClass(int groupId);

    /**
     * Swaps the PPT and the presenter's video for everybody (teacher) or asks to (others).
     */
    void requestPPTVideoSwitch(boolean isVideoInMain);

    /**
     * Student: asks for (auth) or gives back the right to operate the H5 courseware.
     */
    void requestH5PPTAuth(boolean auth);

    LPError requestForbidRaiseHand(boolean forbid);

    LPError requestForbidAllAudio(boolean forbid);

    LPError requestForbidAllChat(boolean forbid);

    void requestAnnouncement();

    LPError changeAnnouncement(String content, String link);

    void setOnRollCallListener(OnPhoneRollCallListener listener);

    // ---- streams ----

    Observable<Integer> getObservableOfClassStart();

    Observable<Integer> getObservableOfClassEnd();

    Observable<Long> getObservableOfRealStartTime();

    Observable<Integer> getObservableOfClassSwitchState();

    Observable<Boolean> getObservableOfForbidRaiseHand();

    Observable<Boolean> getObservableOfForbidAllAudioStatus();

    Observable<Boolean> getObservableOfPPTVideoSwitch();

    Observable<LPRedPacketModel> getObservableOfRedPacket();

    /**
     * The room's cloud recording: the state on entry, then each change a teacher or assistant asks
     * for (requestCloudRecord).
     */
    Observable<LPConstants.CloudRecordStatus> getObservableOfCloudRecordStatus();

    Observable<IAnnouncementModel> getObservableOfAnnouncementChange();

    Observable<LPResRoomLoginConflictModel> getObservableOfLoginConflict();

    // ---- lifecycle ----

    void setRoomStatusListener(LPRoomStatusListener listener);

    /**
     * Closes the room: every connection and view model ends, and the listener hears onQuitRoom.
     */
    void quitRoom();
}
