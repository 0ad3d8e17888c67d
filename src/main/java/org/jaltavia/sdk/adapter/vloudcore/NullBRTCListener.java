/*
 * A listener that drops each callback it overrides, but most callbacks write a warning to the
 * Android log so that a call reaching this placeholder leaves a trace. Each warning uses the tag
 * "NullBRTCListener" and the runtime class name as its message. The log therefore does not say
 * which callback fired or with what arguments. Callbacks for audio route, camera and mic
 * readiness, silenced recording, stream-control failure, network quality, user query and room sync
 * stay silent.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListenerEx;
import org.jaltavia.sdk.model.output.BRTCStatistics;

public class NullBRTCListener extends BRTCListenerEx {
    /**
     * Tag shared by every warning below, so all of them can be filtered together.
     */
    private final static String TAG = "NullBRTCListener";

    @Override
    public void onExitRoom(int reason) {
        // NullBRTCListener.this is the same object as this, and getClass() returns the runtime
        // class, so a subclass that keeps this method logs its own name.
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onFirstVideoFrame(@NonNull String userId, int streamType, int width, int height) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onExitRoom(BRTCDef.BRTC_EXIT_ROOM_REASON reason) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onFirstVideoFrame(@NonNull String userId, BRTCDef.BRTCVideoStreamType streamType, int width, int height) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onSendFirstLocalVideoFrame(BRTCDef.BRTCVideoStreamType streamType) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    /**
     * Silent: no log line at all for this callback.
     */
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
     * Loss and recovery log the identical message, so the log alone cannot tell them apart.
     */
    @Override
    public void onConnectionLost() {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onConnectionRecovery() {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onControlStreamFailed(String streamId, int code, int error, boolean sub) {
    }

    @Override
    public void onEnterRoom(long elapsedTimeMs) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    /**
     * Logged without errId, errMsg or extraInfo, so the failure details are not recorded here.
     */
    @Override
    public void onError(int errId, @NonNull String errMsg, Bundle extraInfo) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onFirstAudioFrame(@NonNull String userId) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    /**
     * Parameter names here differ in order from DefaultExternalListener's. Only the position in
     * the BRTCListenerEx signature decides what each one receives.
     */
    @Override
    public void onFirstVideoFrameDecoded(@NonNull String userId, int width, int height, int streamType) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onLocalVideoFallback(boolean isFallback) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onMicDidReady() {
    }

    @Override
    public void onMissCustomCmdMsg(@NonNull String userId, int cmdId, int errCode, int missed) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    /**
     * Network quality updates are not logged, unlike the statistics and volume reports below.
     */
    @Override
    public void onNetworkQuality(@NonNull ArrayList<BRTCDef.BRTCNetworkQualityInfo> curQuality) {
    }

    @Override
    public void onQueryUser(String roomId, String[] userIds, String[] userNames) {
    }

    @Override
    public void onRecvCustomCmdMsg(@NonNull String userId, int cmdId, int seq, byte[] message) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onRecvSEIMsg(@NonNull String userId, byte[] message) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onRemoteUserEnterRoom(@NonNull String userId) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onRemoteUserLeaveRoom(@NonNull String userId, int reason) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onRemoteVideoFallback(@NonNull String userId, boolean isFallback) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onRoomSynced(String roomId) {
    }

    @Override
    public void onScreenCapturePaused() {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onScreenCaptureResumed() {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onScreenCaptureStarted() {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onScreenCaptureStoped(int reason) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    /**
     * Logs one warning for each statistics report received.
     */
    @Override
    public void onStatistics(@NonNull BRTCStatistics statistics) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onSwitchRole(int errCode, @NonNull String errMsg) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onTryToReconnect() {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onUserAudioAvailable(@NonNull String userId, boolean available) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onUserListPageNotify(boolean isNext) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onUserSubStreamAvailable(@NonNull String userId, boolean isVideoAvailable) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    @Override
    public void onUserVideoAvailable(@NonNull String userId, boolean isVideoAvailable) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }

    /**
     * Logs one warning for each volume report, without reading the list or the total.
     */
    @Override
    public void onUserVoiceVolume(@NonNull ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume) {
        Log.w(TAG, NullBRTCListener.this.getClass().getName());
    }
}
