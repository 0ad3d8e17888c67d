/*
 * Relays every room, media, connection and mixing callback from the engine to whichever listener
 * the application last registered. Each override wraps its forwarding call in a task and hands it
 * to runTaskOnMainThread, so all delivery shares one dispatch path. The target is looked up only
 * when the task runs, through getExternalListener, which substitutes a default listener when none
 * is set. A few events belong only to the extended listener type and are passed on only when the
 * current target is of that type.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCListenerEx;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jaltavia.sdk.utils.HandlerManager;

public class BRTCListenerProxy extends BRTCListenerEx {
    private static final String TAG = "BRTCListenerProxy";

    /**
     * Set through setExternalListener and may stay null. Callbacks never read it directly; they go
     * through getExternalListener so a null value never reaches a call site.
     */
    private BRTCListener externalListener;
    /**
     * Fallback target used while no listener is registered. Because its declared type is the
     * extended listener, the extended-only events below still pass their type checks and reach it
     * when the field is null.
     */
    private final BRTCListenerEx nullListener = new DefaultExternalListener();

    /**
     * Always returns a usable target, either the registered listener or the fallback, so callers
     * need no null checks of their own.
     */
    private @NonNull BRTCListener getExternalListener() {
        // Reads the field once into a local so the null check and the returned value refer to the
        // same object, even if setExternalListener replaces the field between them.
        BRTCListener externalListener = this.externalListener;
        return externalListener == null ? nullListener : externalListener;
    }

    @Override
    public void onExitRoom(int reason) {
        // The listener is resolved inside the lambda, not when onExitRoom is called. If the task
        // runs later and setExternalListener has been called meanwhile, the newly set listener
        // receives the event.
        runTaskOnMainThread(() -> getExternalListener().onExitRoom(reason));
    }

    @Override
    public void onFirstVideoFrame(@NonNull String userId, int streamType, int width, int height) {
        runTaskOnMainThread(() -> getExternalListener().onFirstVideoFrame(userId, streamType, width, height));
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        runTaskOnMainThread(() -> getExternalListener().onSendFirstLocalVideoFrame(streamType));
    }

    /**
     * Overload that takes the enum reason. It forwards the enum unchanged and does not convert to
     * or from the int overload above; each form reaches only its own counterpart on the target.
     */
    @Override
    public void onExitRoom(BRTCDef.BRTC_EXIT_ROOM_REASON reason) {
        runTaskOnMainThread(() -> getExternalListener().onExitRoom(reason));
    }

    @Override
    public void onFirstVideoFrame(@NonNull String userId, BRTCDef.BRTCVideoStreamType streamType, int width, int height) {
        runTaskOnMainThread(() -> getExternalListener().onFirstVideoFrame(userId, streamType, width, height));
    }

    @Override
    public void onSendFirstLocalVideoFrame(BRTCDef.BRTCVideoStreamType streamType) {
        runTaskOnMainThread(() -> getExternalListener().onSendFirstLocalVideoFrame(streamType));
    }

    /**
     * Single dispatch point for every callback in this class. Changing how tasks are scheduled
     * here changes the threading and ordering seen by all listeners at once.
     */
    private void runTaskOnMainThread(Runnable task) {
        // Delegates to the shared HandlerManager singleton; no handler or thread state is kept in
        // this class.
        HandlerManager.instance().runTaskOnMainThread(task);
    }

    @Override
    public void onAudioRecordSilencedNotify(boolean silenced) {
        runTaskOnMainThread(() -> getExternalListener().onAudioRecordSilencedNotify(silenced));
    }

    @Override
    public void onAudioRouteChange(@NonNull BRTCDef.BRTCAudioRoute route) {
        runTaskOnMainThread(() -> getExternalListener().onAudioRouteChange(route));
    }

    @Override
    public void onBliveConflictLogin() {
        runTaskOnMainThread(() -> getExternalListener().onBliveConflictLogin());
    }

    @Override
    public void onBliveConnectionLost() {
        runTaskOnMainThread(() -> getExternalListener().onBliveConnectionLost());
    }

    @Override
    public void onBliveConnectionRecovery() {
        runTaskOnMainThread(() -> getExternalListener().onBliveConnectionRecovery());
    }

    @Override
    public void onBliveSwitchRole(BRTCDef.BRTCRoleType roleType) {
        runTaskOnMainThread(() -> getExternalListener().onBliveSwitchRole(roleType));
    }

    @Override
    public void onBliveTryToReconnect() {
        runTaskOnMainThread(() -> getExternalListener().onBliveTryToReconnect());
    }

    @Override
    public void onCameraDidReady() {
        runTaskOnMainThread(() -> getExternalListener().onCameraDidReady());
    }

    @Override
    public void onConnectionLost() {
        runTaskOnMainThread(() -> getExternalListener().onConnectionLost());
    }

    @Override
    public void onConnectionRecovery() {
        runTaskOnMainThread(() -> getExternalListener().onConnectionRecovery());
    }

    /**
     * One of the events defined only on the extended listener type. A target that implements only
     * the base listener cannot receive it.
     */
    @Override
    public void onControlStreamFailed(String userId, int streamType, int ctrl, boolean enable) {
        runTaskOnMainThread(() -> {
            // When the registered listener is a plain BRTCListener the event is dropped without
            // notice. For example, with such a listener set, a failed stream control for user "u1"
            // produces no call at all.
            if (getExternalListener() instanceof BRTCListenerEx) {
                ((BRTCListenerEx) getExternalListener()).onControlStreamFailed(userId, streamType, ctrl, enable);
            }
        });
    }

    @Override
    public void onEnterBliveRoom(long elapsed, BRTCDef.MixStreamTask[] mixStreamTasks) {
        runTaskOnMainThread(() -> getExternalListener().onEnterBliveRoom(elapsed, mixStreamTasks));
    }

    @Override
    public void onEnterRoom(long elapsed) {
        runTaskOnMainThread(() -> getExternalListener().onEnterRoom(elapsed));
    }

    @Override
    public void onError(int errCode, @NonNull String errMsg, Bundle extraInfo) {
        runTaskOnMainThread(() -> getExternalListener().onError(errCode, errMsg, extraInfo));
    }

    @Override
    public void onExitBliveRoom(int reason) {
        runTaskOnMainThread(() -> getExternalListener().onExitBliveRoom(reason));
    }

    @Override
    public void onFirstAudioFrame(@NonNull String userId) {
        runTaskOnMainThread(() -> getExternalListener().onFirstAudioFrame(userId));
    }

    @Override
    public void onFirstVideoFrameDecoded(@NonNull String userId, int streamType, int width, int height) {
        runTaskOnMainThread(() -> getExternalListener().onFirstVideoFrameDecoded(userId, streamType, width, height));
    }

    @Override
    public void onLocalVideoFallback(boolean isLowQuality) {
        runTaskOnMainThread(() -> getExternalListener().onLocalVideoFallback(isLowQuality));
    }

    @Override
    public void onMicDidReady() {
        runTaskOnMainThread(() -> getExternalListener().onMicDidReady());
    }

    @Override
    public void onMissCustomCmdMsg(@NonNull String userId, int cmdID, int errCode, int missed) {
        runTaskOnMainThread(() -> getExternalListener().onMissCustomCmdMsg(userId, cmdID, errCode, missed));
    }

    @Override
    public void onMixStreamAdded(String streamId, BRTCDef.MixSteamAddressBean mixSteamAddressBean) {
        runTaskOnMainThread(() -> getExternalListener().onMixStreamAdded(streamId, mixSteamAddressBean));
    }

    @Override
    public void onMixStreamRemoved(String streamId) {
        runTaskOnMainThread(() -> getExternalListener().onMixStreamRemoved(streamId));
    }

    @Override
    public void onMixStreamUpdate(String streamId, BRTCDef.MixSteamAddressBean mixSteamAddressBean) {
        runTaskOnMainThread(() -> getExternalListener().onMixStreamUpdate(streamId, mixSteamAddressBean));
    }

    @Override
    public void onMixedNotification(String sei, String taskId) {
        runTaskOnMainThread(() -> getExternalListener().onMixedNotification(sei, taskId));
    }

    @Override
    public void onNetworkQuality(@NonNull ArrayList<BRTCDef.BRTCNetworkQualityInfo> localQuality) {
        // The list is captured as a reference, not copied. If the task runs after this method
        // returns, the listener sees any changes made to the list in the meantime.
        runTaskOnMainThread(() -> getExternalListener().onNetworkQuality(localQuality));
    }

    /**
     * Also limited to the extended listener. The two arrays are passed by reference and are not
     * checked for matching lengths here.
     */
    @Override
    public void onQueryUser(String roomId, String[] userIds, String[] userNames) {
        runTaskOnMainThread(() -> {
            if (getExternalListener() instanceof BRTCListenerEx) {
                ((BRTCListenerEx) getExternalListener()).onQueryUser(roomId, userIds, userNames);
            }
        });
    }

    @Override
    public void onRecvAIMsg(@NonNull String userId, byte[] msg) {
        // The byte array is captured as is. Any change to its contents before the task runs is
        // visible to the listener.
        runTaskOnMainThread(() -> getExternalListener().onRecvAIMsg(userId, msg));
    }

    @Override
    public void onRecvCustomCmdMsg(@NonNull String userId, int cmdID, int index, byte[] msg) {
        runTaskOnMainThread(() -> getExternalListener().onRecvCustomCmdMsg(userId, cmdID, index, msg));
    }

    @Override
    public void onRecvSEIMsg(@NonNull String userId, byte[] data) {
        runTaskOnMainThread(() -> getExternalListener().onRecvSEIMsg(userId, data));
    }

    @Override
    public void onRemoteUserEnterRoom(@NonNull String userId) {
        runTaskOnMainThread(() -> getExternalListener().onRemoteUserEnterRoom(userId));
    }

    @Override
    public void onRemoteUserLeaveRoom(@NonNull String userId, int reason) {
        runTaskOnMainThread(() -> getExternalListener().onRemoteUserLeaveRoom(userId, reason));
    }

    @Override
    public void onRemoteVideoFallback(@NonNull String userId, boolean isLowQuality) {
        runTaskOnMainThread(() -> getExternalListener().onRemoteVideoFallback(userId, isLowQuality));
    }

    /**
     * Room sync is reported only to an extended listener. With no listener registered, the
     * fallback receives it, since the fallback has the extended type.
     */
    @Override
    public void onRoomSynced(String roomId) {
        runTaskOnMainThread(() -> {
            if (getExternalListener() instanceof BRTCListenerEx) {
                ((BRTCListenerEx) getExternalListener()).onRoomSynced(roomId);
            }
        });
    }

    @Override
    public void onScreenCapturePaused() {
        runTaskOnMainThread(() -> getExternalListener().onScreenCapturePaused());
    }

    @Override
    public void onScreenCaptureResumed() {
        runTaskOnMainThread(() -> getExternalListener().onScreenCaptureResumed());
    }

    @Override
    public void onScreenCaptureStarted() {
        runTaskOnMainThread(() -> getExternalListener().onScreenCaptureStarted());
    }

    /**
     * The stop reason is forwarded as a raw int with no mapping or range check.
     */
    @Override
    public void onScreenCaptureStoped(int reason) {
        runTaskOnMainThread(() -> getExternalListener().onScreenCaptureStoped(reason));
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        runTaskOnMainThread(() -> getExternalListener().onSendFirstLocalAudioFrame());
    }

    @Override
    public void onStartTranscode(String taskId) {
        runTaskOnMainThread(() -> getExternalListener().onStartTranscode(taskId));
    }

    @Override
    public void onStatistics(@NonNull BRTCStatistics statistics) {
        runTaskOnMainThread(() -> getExternalListener().onStatistics(statistics));
    }

    @Override
    public void onStopTranscode(String taskId) {
        runTaskOnMainThread(() -> getExternalListener().onStopTranscode(taskId));
    }

    @Override
    public void onSwitchRole(int errCode, @NonNull String errMsg) {
        runTaskOnMainThread(() -> getExternalListener().onSwitchRole(errCode, errMsg));
    }

    @Override
    public void onTryToReconnect() {
        runTaskOnMainThread(() -> getExternalListener().onTryToReconnect());
    }

    @Override
    public void onUserAudioAvailable(@NonNull String userId, boolean available) {
        runTaskOnMainThread(() -> getExternalListener().onUserAudioAvailable(userId, available));
    }

    /**
     * Paging notice for user lists, passed on only to an extended listener. The hasMore flag is
     * delivered unchanged.
     */
    @Override
    public void onUserListPageNotify(boolean hasMore) {
        runTaskOnMainThread(() -> {
            if (getExternalListener() instanceof BRTCListenerEx) {
                ((BRTCListenerEx) getExternalListener()).onUserListPageNotify(hasMore);
            }
        });

    }

    @Override
    public void onUserSubStreamAvailable(@NonNull String userId, boolean available) {
        runTaskOnMainThread(() -> getExternalListener().onUserSubStreamAvailable(userId, available));
    }

    @Override
    public void onUserVideoAvailable(@NonNull String userId, boolean available) {
        runTaskOnMainThread(() -> getExternalListener().onUserVideoAvailable(userId, available));
    }

    /**
     * Both the per-user list and the total volume are captured together in one task, so the
     * listener receives a consistent pair even if later reports arrive.
     */
    @Override
    public void onUserVoiceVolume(@NonNull ArrayList<BRTCDef.BRTCVolumeInfo> userVolumes, int totalVolume) {
        runTaskOnMainThread(() -> getExternalListener().onUserVoiceVolume(userVolumes, totalVolume));
    }

    /**
     * Replaces the current target; passing null makes later tasks fall back to the default
     * listener. Tasks already queued but not yet run also deliver to whatever is set when they
     * run, because each task resolves its target at execution time.
     */
    public void setExternalListener(BRTCListener externalListener) {
        this.externalListener = externalListener;
    }
}
