/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk;

import org.jaltavia.webrtc.sdk.bean.BRTCCoreCollectionQuality;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreStatistics;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVolumeInfo;

/** Room, stream and message events of the core, delivered on the core's thread. */
public interface BRTCCoreCallbackListener {
    void onStatistics(BRTCCoreStatistics statistics);

    void onUserVoiceVolume(BRTCCoreVolumeInfo[] infos, int length, int volume);

    void onError(int code, String errorMsg);

    void onWarning(int warnCode, String msg);

    void onSyncRoom();

    /** result: the time taken to enter in ms, or a negative error code. */
    void onEnterRoom(int result);

    void onExitRoom(int reason);

    void onRemoteUserEnterRoom(String userId);

    void onRemoteUserLeaveRoom(String userId, int reason);

    void onSwitchRole(int errCode, String errMsg);

    void onConnectionLost();

    void onTryToReconnect();

    void onConnectionRecovery();

    void onUserSubStreamAvailable(String userId, boolean available);

    void onControlStreamFailed(String userId, BRTCCoreVideoStreamType type, int ctrl, boolean enable);

    void onUserVideoSizeChanged(String userId, BRTCCoreVideoStreamType streamType, int newWidth, int newHeight);

    void onUserVideoAvailable(String userId, boolean available);

    void onNetworkQuality(BRTCCoreCollectionQuality[] qualities);

    void onQueryUser(String[] userIds, String[] names);

    void onUserAudioAvailable(String userId, boolean available);

    void onFirstVideoFrameDecoded(String userId, int width, int height, int durMills);

    void onFirstAudioFrame(String userId);

    void onScreenCaptureStarted();

    void onScreenCaptureStoped(int reason);

    void onScreenCapturePaused(int reason);

    void onScreenCaptureResumed(int reason);

    void onSendFirstLocalVideoFrame(BRTCCoreVideoStreamType streamType);

    void onSendFirstLocalAudioFrame();

    void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed);

    void onRecvCustomCmdMsg(String userId, int cmdID, int seq, String data);

    void onRecvAIMsg(String userId, String msg);

    void onRecvSEIMsg(String userId, String data);

    void onLocalVideoFallback(boolean fallback);

    void onRemoteVideoFallback(String userId, boolean fallback);
}
