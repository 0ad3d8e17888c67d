/*
 * Overrides each BRTCListenerEx callback it declares with an empty body. An instance can stand in
 * wherever a listener is required, and those events are dropped without logging, unlike
 * NullBRTCListener. A subclass can override only the callbacks it needs. Both the int and the enum
 * forms of onExitRoom, onFirstVideoFrame and onSendFirstLocalVideoFrame are empty here, so a
 * subclass must override whichever form its caller invokes.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListenerEx;
import org.jaltavia.sdk.model.output.BRTCStatistics;

public class DefaultExternalListener extends BRTCListenerEx {
    @Override
    public void onAudioRecordSilencedNotify(boolean silenced) {

    }

    @Override
    public void onAudioRouteChange(@NonNull BRTCDef.BRTCAudioRoute route) {

    }

    @Override
    public void onCameraDidReady() {

    }

    /**
     * Connection loss, reconnect attempts and recovery all pass without any side effect.
     */
    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onConnectionRecovery() {

    }

    @Override
    public void onControlStreamFailed(String userId, int streamType, int ctrl, boolean enable) {

    }

    @Override
    public void onEnterRoom(long elapsed) {

    }

    /**
     * Errors are discarded too, including errMsg and the extraInfo bundle, so a subclass must
     * override this to observe failures.
     */
    @Override
    public void onError(int errCode, @NonNull String errMsg, Bundle extraInfo) {

    }

    @Override
    public void onExitRoom(int reason) {

    }

    @Override
    public void onExitRoom(BRTCDef.BRTC_EXIT_ROOM_REASON reason) {

    }

    @Override
    public void onFirstAudioFrame(@NonNull String userId) {

    }

    @Override
    public void onFirstVideoFrame(@NonNull String userId, int streamType, int width, int height) {

    }

    @Override
    public void onFirstVideoFrame(@NonNull String userId, BRTCDef.BRTCVideoStreamType streamType, int width, int height) {

    }

    @Override
    public void onFirstVideoFrameDecoded(@NonNull String userId, int streamType, int width, int height) {

    }

    @Override
    public void onLocalVideoFallback(boolean isLowQuality) {

    }

    @Override
    public void onMicDidReady() {

    }

    @Override
    public void onMissCustomCmdMsg(@NonNull String userId, int cmdID, int errCode, int missed) {

    }

    @Override
    public void onNetworkQuality(@NonNull ArrayList<BRTCDef.BRTCNetworkQualityInfo> quality) {

    }

    @Override
    public void onQueryUser(String roomId, String[] userIds, String[] userNames) {

    }

    /**
     * The received byte array is neither read nor kept, so a subclass that needs it must copy it
     * itself.
     */
    @Override
    public void onRecvCustomCmdMsg(@NonNull String userId, int cmdID, int seq, byte[] message) {

    }

    @Override
    public void onRecvSEIMsg(@NonNull String userId, byte[] data) {

    }

    @Override
    public void onRemoteUserEnterRoom(@NonNull String userId) {

    }

    @Override
    public void onRemoteUserLeaveRoom(@NonNull String userId, int reason) {

    }

    @Override
    public void onRemoteVideoFallback(@NonNull String userId, boolean isLowQuality) {

    }

    @Override
    public void onRoomSynced(String roomId) {

    }

    @Override
    public void onScreenCapturePaused() {

    }

    @Override
    public void onScreenCaptureResumed() {

    }

    @Override
    public void onScreenCaptureStarted() {

    }

    @Override
    public void onScreenCaptureStoped(int reason) {

    }

    @Override
    public void onSendFirstLocalAudioFrame() {

    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {

    }

    @Override
    public void onSendFirstLocalVideoFrame(BRTCDef.BRTCVideoStreamType streamType) {

    }

    /**
     * Statistics reports are ignored, so no per-report work is done.
     */
    @Override
    public void onStatistics(@NonNull BRTCStatistics statistics) {

    }

    @Override
    public void onSwitchRole(int errCode, @NonNull String errMsg) {

    }

    @Override
    public void onTryToReconnect() {

    }

    @Override
    public void onUserAudioAvailable(@NonNull String userId, boolean available) {

    }

    @Override
    public void onUserListPageNotify(boolean hasMore) {

    }

    @Override
    public void onUserSubStreamAvailable(@NonNull String userId, boolean available) {

    }

    @Override
    public void onUserVideoAvailable(@NonNull String userId, boolean available) {

    }

    @Override
    public void onUserVoiceVolume(@NonNull ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume) {

    }
}
