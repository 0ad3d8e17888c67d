package org.jaltavia.sdk.adapter.vloudcore;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListenerEx;
import org.jaltavia.sdk.model.output.BRTCStatistics;

/**
 * Every callback is an empty body, so a subclass overrides only what it needs and the rest are
 * ignored without logging.
 */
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

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onConnectionRecovery() {

    }

    @Override
    public void onControlStreamFailed(String s, int i, int i1, boolean b) {

    }

    @Override
    public void onEnterRoom(long l) {

    }

    @Override
    public void onError(int i, @NonNull String s, Bundle bundle) {

    }

    @Override
    public void onExitRoom(int i) {

    }

    /**
     * Exit room, first video frame and first local video frame each have an int form and an enum
     * form. Code reacting to one of these events should override both, since either form may be
     * the one invoked.
     */
    @Override
    public void onExitRoom(BRTCDef.BRTC_EXIT_ROOM_REASON brtc_exit_room_reason) {

    }

    @Override
    public void onFirstAudioFrame(@NonNull String s) {

    }

    @Override
    public void onFirstVideoFrame(@NonNull String s, int i, int i1, int i2) {

    }

    @Override
    public void onFirstVideoFrame(@NonNull String s, BRTCDef.BRTCVideoStreamType brtcVideoStreamType, int i, int i1) {

    }

    @Override
    public void onFirstVideoFrameDecoded(@NonNull String s, int i, int i1, int i2) {

    }

    @Override
    public void onLocalVideoFallback(boolean b) {

    }

    @Override
    public void onMicDidReady() {

    }

    @Override
    public void onMissCustomCmdMsg(@NonNull String s, int i, int i1, int i2) {

    }

    @Override
    public void onNetworkQuality(@NonNull ArrayList<BRTCDef.BRTCNetworkQualityInfo> arrayList) {

    }

    @Override
    public void onQueryUser(String s, String[] strings, String[] strings1) {

    }

    @Override
    public void onRecvCustomCmdMsg(@NonNull String s, int i, int i1, byte[] bytes) {

    }

    @Override
    public void onRecvSEIMsg(@NonNull String s, byte[] bytes) {

    }

    @Override
    public void onRemoteUserEnterRoom(@NonNull String s) {

    }

    @Override
    public void onRemoteUserLeaveRoom(@NonNull String s, int i) {

    }

    @Override
    public void onRemoteVideoFallback(@NonNull String s, boolean b) {

    }

    @Override
    public void onRoomSynced(String s) {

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
    public void onScreenCaptureStoped(int i) {

    }

    @Override
    public void onSendFirstLocalAudioFrame() {

    }

    @Override
    public void onSendFirstLocalVideoFrame(int i) {

    }

    @Override
    public void onSendFirstLocalVideoFrame(BRTCDef.BRTCVideoStreamType brtcVideoStreamType) {

    }

    @Override
    public void onStatistics(@NonNull BRTCStatistics brtcStatistics) {

    }

    @Override
    public void onSwitchRole(int i, @NonNull String s) {

    }

    @Override
    public void onTryToReconnect() {

    }

    @Override
    public void onUserAudioAvailable(@NonNull String s, boolean b) {

    }

    @Override
    public void onUserListPageNotify(boolean b) {

    }

    @Override
    public void onUserSubStreamAvailable(@NonNull String s, boolean b) {

    }

    @Override
    public void onUserVideoAvailable(@NonNull String s, boolean b) {

    }

    @Override
    public void onUserVoiceVolume(@NonNull ArrayList<BRTCDef.BRTCVolumeInfo> arrayList, int i) {

    }
}
