package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.baijiayun.CameraSession;
import com.baijiayun.bjyrtcengine.LogUtil;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.jaltavia.sdk.BRTCDef.BRTCAudioQuality;
import org.jaltavia.sdk.BRTCDef.BRTCGSensorMode;
import org.jaltavia.sdk.BRTCDef.BRTCLogLevel;
import org.jaltavia.sdk.BRTCDef.BRTCNetworkQuality;
import org.jaltavia.sdk.BRTCDef.BRTCNetworkQualityInfo;
import org.jaltavia.sdk.BRTCDef.BRTCSystemVolumeType;
import org.jaltavia.sdk.BRTCDef.BRTCVideoStreamType;
import org.jaltavia.sdk.BRTCDef.BRTCVolumeInfo;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.adapter.BRTCRoomConfig;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jaltavia.sdk.ui.SdkDebugPanel;
import org.jaltavia.sdk.utils.BRTCUtility;
import org.jaltavia.sdk.utils.HandlerManager;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerConfig;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerFactory;
import org.jaltavia.webrtc.sdk.BRTCCoreCallbackListener;
import org.jaltavia.webrtc.sdk.BRTCCoreService;
import org.jaltavia.webrtc.sdk.BRTCUtils;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreCollectionQuality;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLocalStatistics;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreRemoteStatistics;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreStatistics;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVolumeInfo;

/**
 * 核心类： BRTC SDK 接口类实现体 ，继承自抽象类 BRTCAdapter
 */
public class VloudRTC2 extends BRTCAdapter implements InnerStateProvider {

    private BRTCVideoViewManager videoViewManager;
    private SdkDebugPanel sdkDebugPanel;

    /**
     * Guards the arrays and totals in externalStatistics, which are written on the statistics
     * handler thread.
     */
    private final Object statisticsLock = new Object();
    private Handler statisticsHandler;
    /**
     * The method reference is created once, so the same Runnable instance can be both posted to
     * and removed from statisticsHandler.
     */
    private final Runnable statisticsProcess = this::timerStatistics;
    private BRTCGSensorMode gravitySensorMode = BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE;
    private boolean enableVideoBkColored;
    private BRTCAudioQuality audioQuality = BRTCAudioQuality.BRTCAudioQualityDefault;
    private int configuredAudioAttribute = 1;
    private BRTCSystemVolumeType configuredSystemVolumeType = BRTCSystemVolumeType.BRTCSystemVolumeTypeAuto;
    private int cameraExceptionRecoveryRetryCount;

    /**
     * ********************************************************* 视频相关参数 *
     */
    // 摄像头视频采集器
    private BRTCCameraCaptureWrapper cameraCapturerWrapper;

    private BRTCVideoCapturerFactory videoCapturerFactory;

    BRTCVideoCapturerConfig cameraCapturerConfig = new BRTCVideoCapturerConfig();

    // Preview
    private BRTCSendVideoConfig cameraSendVideoConfig = new BRTCSendVideoConfig(); // 摄像头采集的大流编码参数
    /**
     * The default small stream is 320x180 (16:9) at 15 fps, with 100 as the third encoder setting
     * and automatic orientation.
     */
    private BRTCSendVideoConfig smallSendVideoConfig = new BRTCSendVideoConfig(
            new BRTCSendVideoConfig.BRTCVideoResolution(320, 180),
            BRTCSendVideoConfig.FRAME_RATE.FRAME_RATE_FPS_15, 100,
            BRTCSendVideoConfig.ORIENTATION_MODE.ORIENTATION_MODE_AUTO); // 摄像头采集的小流编码参数
    private BRTCSendVideoConfig cameraSendVideoConfig2 = new BRTCSendVideoConfig();

    private boolean cameraToTexture = true;

    private String comments = "";
    private BRTCCoreVideoStreamType screenStreamType = BRTCCoreVideoStreamType.BIG;

    // Camera
    private boolean isFrontFacing = true;
    /**
     * An empty id means no camera has been chosen by id.
     */
    private String preferredCameraId = "";
    private String preferredCameraId2 = ""; // 辅助采集的摄像头ID
    private int currentMediaSourceId;
    private boolean isHwAdjustSmallerSide = false;

    /**
     * Receives native core callbacks. Debug panel logging happens directly on the calling thread;
     * listener notifications are handed to postTask, so listenerProxy is not called on the native
     * thread, except for onExitRoom.
     */
    private BRTCCoreCallbackListener brtcCoreCallbackListener = new BRTCCoreCallbackListener() {

        private static final String NATIVE_CB_TAG = "BRTC-native-CB";

        @Override
        public void onStatistics(BRTCCoreStatistics statistics) {
            Log.v(NATIVE_CB_TAG, "BRTCCoreStatistics: " + statistics);
            // Reports that arrive while statisticsHandler is null are dropped, not queued.
            // Conversion runs on the statistics handler's thread instead of going through
            // postTask.
            if (statisticsHandler != null) {
                statisticsHandler.post(() -> updateStatistics(statistics));
            }
        }

        // 将 Native 层统计数据转存到对外的统计对象中
        private void updateStatistics(BRTCCoreStatistics statistics) {
            // Both arrays of the core report are read without a null check, so the core must
            // supply arrays, which may be empty.
            for (int i = 0; i < statistics.localStatistics.length; ++i) {
                BRTCStatistics.BRTCLocalStatistics localStatistics = new BRTCStatistics.BRTCLocalStatistics();
                BRTCCoreLocalStatistics coreLocalStatistics = statistics.localStatistics[i];
                localStatistics.audioBitrate = coreLocalStatistics.audioBitrate;
                localStatistics.videoBitrate = coreLocalStatistics.videoBitrate;
                localStatistics.audioSampleRate = coreLocalStatistics.audioSampleRate;
                localStatistics.frameRate = coreLocalStatistics.frameRate;
                localStatistics.width = coreLocalStatistics.width;
                localStatistics.height = coreLocalStatistics.height;
                // Stream types are passed out as native index integers, not as core enum values.
                localStatistics.streamType = coreLocalStatistics.streamType.getNativeIndex();
                // The lock is taken for each item, not for the whole report. A reader holding
                // statisticsLock may see part of one report's local entries, or see them without
                // the matching remote entries and byte totals.
                synchronized (statisticsLock) {
                    // This method only appends to localArray and remoteArray. Entries build up
                    // across reports until some reader of externalStatistics takes them out under
                    // statisticsLock.
                    externalStatistics.localArray.add(localStatistics);
                }
            }
            for (int i = 0; i < statistics.remoteStatistics.length; ++i) {
                BRTCStatistics.BRTCRemoteStatistics remoteStatistics = new BRTCStatistics.BRTCRemoteStatistics();
                BRTCCoreRemoteStatistics coreRemoteStatistics = statistics.remoteStatistics[i];
                remoteStatistics.userId = coreRemoteStatistics.userId;
                remoteStatistics.finalLoss = coreRemoteStatistics.finalLoss;
                remoteStatistics.audioBitrate = coreRemoteStatistics.audioBitrate;
                remoteStatistics.videoBitrate = coreRemoteStatistics.videoBitrate;
                remoteStatistics.audioSampleRate = coreRemoteStatistics.audioSampleRate;
                remoteStatistics.frameRate = coreRemoteStatistics.frameRate;
                remoteStatistics.width = coreRemoteStatistics.width;
                remoteStatistics.height = coreRemoteStatistics.height;
                remoteStatistics.jitterBufferDelay = coreRemoteStatistics.jitterBufferDelay;
                remoteStatistics.streamType = coreRemoteStatistics.streamType.getNativeIndex();
                synchronized (statisticsLock) {
                    externalStatistics.remoteArray.add(remoteStatistics);
                }
            }
            synchronized (statisticsLock) {
                externalStatistics.sendBytes = statistics.sendBytes;
                externalStatistics.receiveBytes = statistics.recvBytes;
                externalStatistics.rtt = statistics.rtt;
                externalStatistics.upLoss = statistics.upLoss;
                externalStatistics.downLoss = statistics.downLoss;
            }
        }

        @Override
        public void onUserVoiceVolume(BRTCCoreVolumeInfo[] infos, int length, int volume) {
            Log.v(NATIVE_CB_TAG, "onUserVoiceVolume: " + length + ", " + volume);
            postTask(() -> {
                ArrayList<BRTCVolumeInfo> volumeInfoList = new ArrayList<>();
                // The list is built from infos.length; the length argument is only logged.
                for (int i = 0; i < infos.length; ++i) {
                    volumeInfoList.add(new BRTCVolumeInfo(infos[i].getUserId(), infos[i].getVolume()));
                }
                listenerProxy.onUserVoiceVolume(volumeInfoList, volume);
            });
        }

        @Override
        public void onError(int code, String errorMsg) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelError, "Native 层回调错误，错误码：" + code + "，错误描述：" + errorMsg);
            reportError(code, errorMsg, false);
        }

        @Override
        public void onWarning(int warnCode, String msg) {
            LogUtil.i(NATIVE_CB_TAG, "onWarning: " + warnCode + ", " + msg);
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelWarn, "Native 层回调警告，警告码：" + warnCode + "，警告描述：" + msg);
        }

        @Override
        public void onSyncRoom() {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onSyncRoom 事件");
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onSyncRoom");
                // roomConfig.roomId is read when the task runs, not when the callback arrives.
                listenerProxy.onRoomSynced(roomConfig.roomId);
            });
        }

        @Override
        public void onEnterRoom(int result) {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onEnterRoom: " + result);
                String mediaCodecInfo = BRTCUtility.getAvcMediaCodecInfo();
                // Codec details are logged only when the utility returns a non-empty description.
                if (!mediaCodecInfo.isEmpty()) {
                    BRTCUtils.reportAndLogout2("BRTC-Impl", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_VDM, "logMediaCodecInfo: " + mediaCodecInfo);
                }
                // The listener hears about entering the room before statistics reporting starts.
                // Both happen in the same task whatever the result code is.
                listenerProxy.onEnterRoom(result);
                startStatisticsReport();
            });
        }

        @Override
        public void onExitRoom(int reason) {
            // This is the only room callback sent through HandlerManager's main-thread runner
            // instead of postTask. Its ordering relative to tasks already queued by postTask
            // therefore depends on both queues.
            HandlerManager.instance().runTaskOnMainThread(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onExitRoom: " + reason);
                listenerProxy.onExitRoom(reason);
            });
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRemoteUserEnterRoom 事件，用户ID：" + userId);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onRemoteUserEnterRoom: " + userId);
                listenerProxy.onRemoteUserEnterRoom(userId);
                if (sdkDebugPanel != null) {
                    sdkDebugPanel.addRemoteUserCardItem(userId);
                }
            });
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int result) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRemoteUserLeaveRoom 事件，用户ID：" + userId + "，离开原因：" + result);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onRemoteUserLeaveRoom: " + userId + ", " + result);
                listenerProxy.onRemoteUserLeaveRoom(userId, result);
                if (sdkDebugPanel != null) {
                    sdkDebugPanel.removeRemoteUserCardItem(userId);
                }
            });
        }

        @Override
        public void onSwitchRole(int errCode, String errMsg) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onSwitchRole 事件");
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onSwitchRole: " + errCode + ", " + errMsg);
                listenerProxy.onSwitchRole(errCode, errMsg);
            });
        }

        @Override
        public void onConnectionLost() {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onConnectionLost");
                listenerProxy.onConnectionLost();
            });
        }

        @Override
        public void onTryToReconnect() {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onTryToReconnect");
                listenerProxy.onTryToReconnect();
            });
        }

        @Override
        public void onConnectionRecovery() {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onConnectionRecovery");
                listenerProxy.onConnectionRecovery();
            });
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onUserSubStreamAvailable 事件，用户ID：" + userId + "，是否可用：" + available);

            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onUserSubStreamAvailable: " + userId + ", " + available);
                listenerProxy.onUserSubStreamAvailable(userId, available);
            });
        }

        @Override
        public void onControlStreamFailed(String userId, BRTCCoreVideoStreamType type, int ctrl, boolean enable) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelError, "Native 层回调 onControlStreamFailed 事件，用户ID：" + userId + ", " +
                    "流类型：" + type + ", 控制类型：" + ctrl + ", 是否静音：" + enable);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onControlStreamFailed: " + userId +
                        ", " + type + ", " + ctrl + ", " + enable);
                // The core stream type is converted to its native index for the listener.
                listenerProxy.onControlStreamFailed(userId, type.getNativeIndex(), ctrl, enable);
            });
        }

        @Override
        public void onUserVideoSizeChanged(String userID, BRTCCoreVideoStreamType streamType, int newWidth, int newHeight) {
            LogUtil.d(NATIVE_CB_TAG, "onUserVideoSizeChanged: " + userID + ", " + streamType + ", " + newWidth + ", " + newHeight);
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onUserVideoSizeChanged 事件，用户ID：" + userID +
                    "，流类型：" + streamType + "，新宽高：" + newWidth + "x" + newHeight);
        }

        @Override
        public void onUserVideoAvailable(String s, boolean b) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onUserVideoAvailable 事件，用户ID：" + s + "，是否可用：" + b);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onUserVideoAvailable: " + s + ", " + b);
                listenerProxy.onUserVideoAvailable(s, b);
            });
        }

        @Override
        public void onNetworkQuality(BRTCCoreCollectionQuality[] qualities) {
            Log.v(NATIVE_CB_TAG, "onNetworkQuality: " + qualities.length);
            // An empty quality report is dropped, and the listener is not called with an empty
            // list.
            if (qualities.length == 0) {
                return;
            }
            postTask(() -> {
                ArrayList<BRTCNetworkQualityInfo> qualityInfoList = new ArrayList<>();
                for (int i = 0; i < qualities.length; ++i) {
                    // The native quality level is mapped through BRTCNetworkQuality.fromIndex
                    // before it reaches the listener.
                    qualityInfoList.add(new BRTCNetworkQualityInfo(qualities[i].getUserId(), BRTCNetworkQuality.fromIndex(qualities[i].getQualityLevel())));
                }
                listenerProxy.onNetworkQuality(qualityInfoList);
            });
        }

        @Override
        public void onQueryUser(String[] userIds, String[] names) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onQueryUser 事件");
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onQueryUser: " + userIds + ", " + names);
                listenerProxy.onQueryUser(roomConfig.roomId, userIds, names);
            });
        }

        @Override
        public void onUserAudioAvailable(String s, boolean b) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onUserAudioAvailable 事件，用户ID：" + s + "，是否可用：" + b);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onUserAudioAvailable: " + s + ", " + b);
                listenerProxy.onUserAudioAvailable(s, b);
            });
        }

        @Override
        public void onFirstVideoFrameDecoded(String userId, int width, int height, int durMills) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onFirstVideoFrameDeocded 事件，用户ID：" + userId +
                    "，视频分辨率：" + width + "x" + height + "，耗时：" + durMills);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onFirstVideoFrameDeocded: " + userId + ", " + width + "x" + height + ", " + durMills + "ms");
                listenerProxy.onFirstVideoFrameDecoded(userId, width, height, durMills);
            });
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onFirstAudioFrame 事件，用户ID：" + userId);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onFirstAudioFrame: " + userId);
                listenerProxy.onFirstAudioFrame(userId);
            });
        }

        @Override
        public void onScreenCaptureStarted() {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onScreenCaptureStarted");
                listenerProxy.onScreenCaptureStarted();
            });
        }

        @Override
        public void onScreenCaptureStoped(int reason) {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onScreenCaptureStoped: " + reason);
                listenerProxy.onScreenCaptureStoped(reason);
            });
        }

        @Override
        public void onScreenCapturePaused(int reason) {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onScreenCapturePaused: " + reason);
                // The pause reason is logged but not passed to the listener. The same holds for
                // resume.
                listenerProxy.onScreenCapturePaused();
            });
        }

        @Override
        public void onScreenCaptureResumed(int reason) {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onScreenCaptureResumed: " + reason);
                listenerProxy.onScreenCaptureResumed();
            });
        }

        @Override
        public void onSendFirstLocalVideoFrame(BRTCCoreVideoStreamType streamType) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onSendFirstLocalVideoFrame 事件，流类型：" + streamType);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onSendFirstLocalVideoFrame: " + streamType);
                // Both listener overloads are notified: first the one taking the enum built from
                // the native index, then the one taking the raw index.
                listenerProxy.onSendFirstLocalVideoFrame(BRTCVideoStreamType.fromInt(streamType.getNativeIndex()));
                listenerProxy.onSendFirstLocalVideoFrame(streamType.getNativeIndex());
            });
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onSendFirstLocalAudioFrame 事件");
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onSendFirstLocalAudioFrame");
                listenerProxy.onSendFirstLocalAudioFrame();
            });
        }

        @Override
        public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
            Log.v(NATIVE_CB_TAG, "onMissCustomCmdMsg: " + userId + ", " + cmdID + ", " + errCode + ", " + missed);
            postTask(() -> {
                listenerProxy.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
            });
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, String data) {
            Log.v(NATIVE_CB_TAG, "onRecvCustomCmdMsg: " + userId + ", " + cmdID + ", " + seq + ", " + data);

            postTask(() -> {
                // The string payload is passed on as its UTF-8 bytes. The encoding happens inside
                // the posted task, so a null payload fails there rather than here.
                listenerProxy.onRecvCustomCmdMsg(userId, cmdID, seq, data.getBytes(StandardCharsets.UTF_8));
            });
        }

        @Override
        public void onRecvAIMsg(String userId, String msg) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRecvAIMsg 事件");
            // The message is decoded first, and the emptiness check applies to the decoded text.
            // The debug panel entry is written even for messages that are dropped here.
            String decodeMsg = BRTCUtility.unicodeToChinese(msg);

            if (TextUtils.isEmpty(decodeMsg)) {
                return;
            }
            Log.v("BRTC-Impl", "onRecvAIMsg: " + userId + ", [" + decodeMsg + "]");
            postTask(() -> {
                listenerProxy.onRecvAIMsg(userId, decodeMsg.getBytes(StandardCharsets.UTF_8));
            });
        }

        @Override
        public void onRecvSEIMsg(String userId, String data) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRecvSEIMsg 事件");
            Log.v("BRTC-Impl", "onRecvSEIMsg: " + userId + ", [" + data + "]");

            // Null or empty SEI payloads are dropped after they have already been logged.
            if (TextUtils.isEmpty(data)) {
                return;
            }

            postTask(() -> {
                listenerProxy.onRecvSEIMsg(userId, data.getBytes(StandardCharsets.UTF_8));
            });
        }

        @Override
        public void onLocalVideoFallback(boolean streamType) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onLocalVideoFallback 事件，回退还是恢复：" + streamType);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onLocalVideoFallback: " + streamType);
                listenerProxy.onLocalVideoFallback(streamType);
            });
        }

        @Override
        public void onRemoteVideoFallback(String userId, boolean streamType) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRemoteVideoFallback 事件，用户ID：" + userId + "，回退还是恢复：" + streamType);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onRemoteVideoFallback: " + userId + ", " + streamType);
                listenerProxy.onRemoteVideoFallback(userId, streamType);
            });
        }
    };

    private BRTCCameraCaptureWrapper.CameraCapturerEventListener cameraCapturerEventListener = new BRTCCameraCaptureWrapper.CameraCapturerEventListener() {

        @Override
        public void onCameraOpening(String s) {
            LogUtil.i("BRTC-Impl", "camera: " + s + " is opening");
        }

        @Override
        public void onCameraOpened(String s) {
            LogUtil.i("BRTC-Impl", "camera: " + s + " is opened");
            // The listener hears that the camera is ready before the debug panel entry is added.
            listenerProxy.onCameraDidReady();
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "摄像头成功开启");
        }

        @Override
        public void onCameraSwitchDone(String s, boolean b) {
            // The facing reported by the switch result replaces the stored value, and the local
            // user's view is told about it so its rendering can follow the new camera.
            isFrontFacing = b;
            videoViewManager.cameraFacingChanged(roomConfig.userId, b);
        }

        @Override
        public void onCameraSwitchError(String s, String s1) {
            LogUtil.e("BRTC-Impl", "Camera switch error: " + s1);
            reportPlatformError(-1316, s1);
        }

        @Override
        public void onCameraError(String s, CameraSession.FailureType failureType, String s1) {
            LogUtil.e("BRTC-Impl", "Camera(" + s + ") occur error: " + failureType + ", " + s1);
            // Recovery is scheduled before the error is reported, and the error is reported
            // whether or not a retry is still left.
            recoveryCamera();
            reportPlatformError(-1303, "[" + failureType + "]" + s1);
        }

        @Override
        public void onCameraClosed(String s) {
            LogUtil.i("BRTC-Impl", "Camera closed");
        }

        @Override
        public void onFirstFrameAvailable(String s) {
            LogUtil.i("BRTC-Impl", "The first frame captured from camera device");
            // This is the only place the retry budget is refilled. A camera that keeps failing
            // before it delivers a frame uses up all 10 retries, while one that recovers even
            // briefly starts again from zero.
            cameraExceptionRecoveryRetryCount = 0;
        }

        @Override
        public void onCameraDisconnected(String s) {
            LogUtil.w("BRTC-Impl", "Camera disconnected");
            recoveryCamera();
            reportPlatformError(-1325, "Camera disconnected");
        }

        @Override
        public void onCameraFreezed(String s, String errorMsg) {
            LogUtil.w("BRTC-Impl", "Camera frozen:" + errorMsg);
            recoveryCamera();
            reportPlatformError(-1324, errorMsg);
        }

        @Override
        public void onCameraStartError(String cameraName, CameraSession.FailureType errorType, String msg) {
            LogUtil.e("BRTC-Impl", "Camera(" + cameraName + ") start error: " + errorType + ", " + msg);
            recoveryCamera();
            reportPlatformError(-1301, "[" + errorType + "]" + msg);
        }

        // 延迟重启摄像头采集，超过最大重试次数后上报错误
        private void recoveryCamera() {
            // Each failure path schedules its own restart two seconds later, so two errors close
            // together queue two restarts and use up two retries. At most 10 restarts run between
            // first frames; after that every further failure only produces the max-retries error.
            postDelayedTask(() -> {
                if (cameraExceptionRecoveryRetryCount < 10) {
                    ++cameraExceptionRecoveryRetryCount;
                    // The retry is counted even when cameraCapturerWrapper is null and
                    // resetPreview does nothing.
                    resetPreview();
                } else {
                    // The count stays at 10 until a frame arrives, so every later camera failure
                    // reports this error again after the 2000 ms delay.
                    reportPlatformError(-1326, "Camera exception recovery max retries");
                }
            }, 2000);
        }

        private void resetPreview() {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelWarn, "重启摄像头采集");
            if (cameraCapturerWrapper != null) {
                cameraCapturerWrapper.stopCapture();
                // The restart reads the big-stream resolution and frame rate at the moment it
                // runs, so changes made to cameraSendVideoConfig after the failure apply to the
                // restarted capture. Stopping first makes sure the old session is ended before a
                // new one starts.
                cameraCapturerWrapper.startCapture(cameraSendVideoConfig.resolution.width,
                        cameraSendVideoConfig.resolution.height, cameraSendVideoConfig.frameRate);
            }
        }
    };

    /**
     * Listener for the auxiliary capturer. Unlike the primary listener it never schedules a
     * restart and never touches the retry counter; its failures are only logged and passed to
     * reportError with the last argument true.
     */
    private BRTCCameraCaptureWrapper.CameraCapturerEventListener cameraCapturerEventListener2 =
            new BRTCCameraCaptureWrapper.CameraCapturerEventListener() {

                @Override
                public void onCameraOpening(String s) {
                }

                @Override
                public void onCameraOpened(String s) {
                }

                @Override
                public void onCameraSwitchDone(String s, boolean b) {
                    LogUtil.i("BRTC-Impl", "Camera (" + s + ") onCameraSwitchDone");
                }

                @Override
                public void onCameraSwitchError(String s, String s1) {
                    LogUtil.e("BRTC-Impl", "Camera(" + s + ") switch error: " + s1);
                }

                @Override
                public void onCameraError(String s, CameraSession.FailureType failureType, String s1) {
                    LogUtil.i("BRTC-Impl", "Camera(" + s + ") occur error: " + failureType + ", " + s1);
                    reportError(-1303, "[" + failureType + "]" + s1, true);
                }

                @Override
                public void onCameraClosed(String s) {
                    LogUtil.w("BRTC-Impl", "Camera(" + s + ") closed");
                }

                @Override
                public void onCameraDisconnected(String s) {
                    LogUtil.e("BRTC-Impl", "Camera(" + s + ") disconnected");
                    reportError(-1325, "", true);
                }

                @Override
                public void onCameraFreezed(String s, String s1) {
                    LogUtil.e("BRTC-Impl", "Camera(" + s + ") frozen:" + s1);
                    reportError(-1324, "Camera(" + s + ") frozen", true);
                }

                @Override
                public void onCameraStartError(String s, CameraSession.FailureType failureType, String reason) {
                    LogUtil.i("BRTC-Impl", "Camera(" + s + ") start error: " + failureType + ", " + reason);
                    reportError(-1301, "[" + failureType + "]" + reason, true);
                }

                @Override
                public void onFirstFrameAvailable(String s) {
                    LogUtil.i("BRTC-Impl", "(" + s + ") The first camera frame available");
                }
            };

    private final InternalMusicPlayObserver internalMusicPlayObserver = new InternalMusicPlayObserver();

    private final BRTCStatistics externalStatistics = new BRTCStatistics();

    /**
     * Private: instances are created only from inside this class. The core listener is registered
     * before the capturer factory and view manager exist. enableVideoBkColored still holds its
     * default false here, so the view manager starts with that value.
     */
    private VloudRTC2(Context context, BRTCRoomConfig config) {
        super(context, config);
        BRTCCoreService.addBRTCCoreCallbackListener(brtcCoreCallbackListener);
        videoCapturerFactory = new BRTCVideoCapturerFactory(context);
        // The view manager gets this instance through InnerStateProvider so it can read the
        // adapter's state.
        videoViewManager = new BRTCVideoViewManager(this);
        videoViewManager.setEnableVideoBkColored(enableVideoBkColored);
    }
}
