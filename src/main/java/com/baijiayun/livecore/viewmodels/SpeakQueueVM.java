package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;

import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Who is on stage (publishing), who asks to speak, the presenter and the mix stream.
 */
public interface SpeakQueueVM {

    void start();

    /**
     * The users publishing media now.
     */
    List<IMediaModel> getActiveUserList();

    /**
     * The users asking to speak followed by those publishing.
     */
    List<IMediaModel> getSpeakQueueList();

    List<IMediaModel> getApplyList();

    String getPresenter();

    boolean isPresenterUser(IUserModel user);

    /**
     * True when the current user stands in for another (replace-user entry).
     */
    boolean isReplacedUser();

    boolean isMixModeOn();

    boolean isSupportMixStreaming();

    boolean isMixStreamClass();

    String getMixTemplate();

    IMediaModel getMixedStreamingModel();

    boolean enableWarmingUpVideo();

    boolean enableAttachPhoneCamera();

    boolean hasAsCameraUser();

    void stopAsCameraUser();

    /**
     * The link a phone opens to join as the current user's external camera.
     */
    Observable<String> getObservableOfAsCameraUrl(int type);

    Set<String> getHorizontalMirrorModeSet();

    Set<String> getVerticalMirrorModeSet();

    void requestMirrorModeSwitch(String toUserNumber, String toUserId, boolean horizonMirrorMode, boolean verticalMirrorMode);

    void requestMirrorModeAllSwitch(boolean horizonMirrorMode, boolean verticalMirrorMode);

    void requestMixTemplate(String mainScreenUid, String mainScreenMediaId, LPUserModel fromUser, String mixTemplate);

    /**
     * Student: asks the teacher to speak.
     */
    LPError requestSpeakApply();

    /**
     * Student: withdraws the request.
     */
    void cancelSpeakApply();

    /**
     * Teacher or assistant: answers a student's request.
     */
    void agreeSpeakApply(String userId);

    void disagreeSpeakApply(String userId);

    void requestMicApply();

    /**
     * Teacher or assistant: invites a user on stage (invite) or takes the invitation back.
     * Returns false when the user is unknown.
     */
    boolean sendSpeakInviteReq(String userId, boolean invite);

    /**
     * The invited user's answer.
     */
    void sendSpeakInviteRes(boolean accept);

    /**
     * Teacher or assistant: turns a publishing user's audio and video on or off.
     */
    LPError controlRemoteUser(String userId, boolean audioOn, boolean videoOn);

    void closeOtherSpeak(String userId);

    void closeAllSpeakers();

    void requestSwitchPresenter(String userId);

    Observable<List<IMediaModel>> getObservableOfActiveUsers();

    Observable<IMediaModel> getObservableOfMediaPublish();

    Observable<IMediaModel> getObservableOfMixModeMediaPublish();

    Observable<IMediaModel> getObservableOfMediaDeny();

    Observable<IMediaModel> getObservableOfSpeakApply();

    Observable<IMediaModel> getObservableOfSpeakApplyDeny();

    Observable<LPResRoomMediaControlModel> getObservableOfSpeakResponse();

    Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyResResult();

    Observable<LPResRoomMediaControlModel> getObservableOfMediaControl();

    Observable<String> getObservableOfPresenterChange();

    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();

    Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes();

    Observable<LPMirrorModeModel> getObservableOfMirrorMode();

    Observable<Boolean> getObservableOfEnableWarmingUpVideo();

    void destroy();
}
