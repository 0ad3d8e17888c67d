/*
 * Declares the callbacks an app implements to hear from the engine: room entry and exit, remote
 * users and their streams, first frames, network quality and statistics, connection state,
 * devices, custom and SEI messages, screen capture and video fallback. A subclass must implement
 * every abstract event; raw audio, captured video frames and snapshots arrive instead through the
 * nested single-purpose interfaces.
 */
package org.jaltavia.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.jaltavia.sdk.model.output.BRTCStatistics;

/**
 * Events of the BRTC engine. The engine calls them on the main thread. The live-streaming events
 * (Blive, mixed streams, transcoding) and AI messages have empty bodies, as not every app uses them.
 */
public abstract class BRTCListener {

    /** Receives the audio the engine captures, processes and plays. */
    public interface BRTCAudioFrameListener {
        /**
         * The only method an implementation must write; the four default methods below do nothing
         * unless overridden.
         */
        void onCapturedRawAudioFrame(BRTCDef.BRTCAudioFrame audioFrame);

        default void onLocalProcessedAudioFrame(BRTCDef.BRTCAudioFrame audioFrame) {
        }

        default void onPlayAudioFrame(BRTCDef.BRTCAudioFrame audioFrame, String userId) {
        }

        default void onMixedPlayAudioFrame(BRTCDef.BRTCAudioFrame audioFrame) {
        }

        default void onCustomAudioRenderingFrame(BRTCDef.BRTCAudioFrame audioFrame) {
        }
    }

    /** Receives the captured camera frames before they are encoded. */
    public interface BRTCVideoFrameListener {
        /**
         * A single abstract method, so a lambda can serve as this listener, as it can for the
         * snapshot listener below.
         */
        void onCapturedVideoFrame(BRTCVideoFrame videoFrame);
    }

    /** Receives a snapshot of a video; null when no frame has been rendered. */
    public interface BRTCSnapShotListener {
        void onSnapshotComplete(Bitmap bitmap);
    }

    public abstract void onError(int errCode, @NonNull String errMsg, Bundle extraInfo);

    /** elapsed: ms taken to enter, or a negative error code. */
    public abstract void onEnterRoom(long elapsed);

    /**
     * Both exit overloads are abstract, so a subclass must implement the int form and the enum
     * form.
     */
    public abstract void onExitRoom(int reason);

    public abstract void onExitRoom(BRTCDef.BRTC_EXIT_ROOM_REASON reason);

    public abstract void onSwitchRole(int errCode, @NonNull String errMsg);

    public abstract void onRemoteUserEnterRoom(@NonNull String userId);

    public abstract void onRemoteUserLeaveRoom(@NonNull String userId, int reason);

    public abstract void onUserVideoAvailable(@NonNull String userId, boolean available);

    public abstract void onUserSubStreamAvailable(@NonNull String userId, boolean available);

    public abstract void onUserAudioAvailable(@NonNull String userId, boolean available);

    public abstract void onFirstVideoFrame(@NonNull String userId, int streamType, int width, int height);

    /**
     * The same int and enum pairing as the exit events; both forms are abstract and must be
     * implemented, as must both send-first-local-frame forms below.
     */
    public abstract void onFirstVideoFrame(@NonNull String userId, BRTCDef.BRTCVideoStreamType streamType, int width, int height);

    public abstract void onFirstVideoFrameDecoded(@NonNull String userId, int streamType, int width, int height);

    public abstract void onFirstAudioFrame(@NonNull String userId);

    public abstract void onSendFirstLocalVideoFrame(int streamType);

    public abstract void onSendFirstLocalVideoFrame(BRTCDef.BRTCVideoStreamType streamType);

    public abstract void onSendFirstLocalAudioFrame();

    /**
     * One entry per user in the list.
     */
    public abstract void onNetworkQuality(@NonNull ArrayList<BRTCDef.BRTCNetworkQualityInfo> quality);

    public abstract void onStatistics(@NonNull BRTCStatistics statistics);

    public abstract void onConnectionLost();

    public abstract void onTryToReconnect();

    public abstract void onConnectionRecovery();

    public abstract void onCameraDidReady();

    public abstract void onMicDidReady();

    public abstract void onAudioRouteChange(@NonNull BRTCDef.BRTCAudioRoute route);

    public abstract void onAudioRecordSilencedNotify(boolean silenced);

    /**
     * Per-user levels come in the list, and the overall level is passed separately as totalVolume.
     */
    public abstract void onUserVoiceVolume(@NonNull ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume);

    public abstract void onRecvCustomCmdMsg(@NonNull String userId, int cmdID, int seq, byte[] message);

    public abstract void onMissCustomCmdMsg(@NonNull String userId, int cmdID, int errCode, int missed);

    public abstract void onRecvSEIMsg(@NonNull String userId, byte[] data);

    public abstract void onScreenCaptureStarted();

    public abstract void onScreenCapturePaused();

    public abstract void onScreenCaptureResumed();

    public abstract void onScreenCaptureStoped(int reason);

    public abstract void onLocalVideoFallback(boolean isLowQuality);

    public abstract void onRemoteVideoFallback(@NonNull String userId, boolean isLowQuality);

    public void onRecvAIMsg(@NonNull String userId, byte[] msg) {
    }

    public void onEnterBliveRoom(long elapsed, BRTCDef.MixStreamTask[] mixStreamTasks) {
    }

    public void onExitBliveRoom(int reason) {
    }

    public void onBliveSwitchRole(BRTCDef.BRTCRoleType roleType) {
    }

    public void onBliveConnectionLost() {
    }

    public void onBliveTryToReconnect() {
    }

    public void onBliveConnectionRecovery() {
    }

    public void onBliveConflictLogin() {
    }

    public void onMixStreamAdded(String streamId, BRTCDef.MixSteamAddressBean mixSteamAddressBean) {
    }

    public void onMixStreamUpdate(String streamId, BRTCDef.MixSteamAddressBean mixSteamAddressBean) {
    }

    public void onMixStreamRemoved(String streamId) {
    }

    public void onMixedNotification(String sei, String taskId) {
    }

    public void onStartTranscode(String taskId) {
    }

    public void onStopTranscode(String taskId) {
    }
}
