package org.jaltavia.sdk.adapter.vloudcore;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.baijiayun.audio.JavaAudioDeviceModule;
import com.baijiayun.bjyrtcengine.LogUtil;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.mediaplayer.BRTCMediaPlayerObserverWrapper;
import org.jaltavia.sdk.ui.SdkDebugPanel;
import org.jaltavia.sdk.utils.NetworkUtils;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCScreenCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerConfig;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerFactory;
import org.jaltavia.webrtc.sdk.BRTCCoreService;
import org.jaltavia.webrtc.sdk.BRTCUtils;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;
import org.json.JSONException;
import org.json.JSONObject;

public class VloudRTC2 extends BRTCAdapter implements InnerStateProvider {
    private BRTCVideoViewManager videoViewManager;
    private BRTCVideoCapturerFactory videoCapturerFactory;

    private DisplayOrientationDetector orientationEventListener;
    private boolean isFrontFacing;//摄像头朝向
    private String cameraEnumType;//摄像头枚举
    private boolean cameraToTexture;
    private String preferredCameraId;//摄像头id
    private String preferredCameraId2;//第二路摄像头id
    private boolean isHwAdjustSmallerSide;
    BRTCVideoCapturerConfig cameraCapturerConfig;
    private final InternalMusicPlayObserver internalMusicPlayObserver;

    private SdkDebugPanel sdkDebugPanel;
    private String comments;
    private BRTCDef.BRTCGSensorMode gravitySensorMode;

    private BRTCScreenCaptureWrapper screenCaptureWrapper;
    private BRTCCameraCaptureWrapper cameraCapturerWrapper;

    private BRTCCameraCaptureWrapper cameraCapturerWrapper2;

    private BRTCInnerVideoFrameListener innerVideoFrameListener;

    private BRTCCameraCaptureWrapper.CameraCapturerEventListener cameraCapturerEventListener;

    private BRTCCameraCaptureWrapper.CameraCapturerEventListener cameraCapturerEventListener2;

    private BRTCMediaPlayerObserverWrapper mediaPlayerObserverWrapper;

    private void initAudioEventSink() {
        BRTCCoreService.setRecordStateCallback(new JavaAudioDeviceModule.AudioRecordStateCallback() {
            @Override
            public void onAudioRecordDeviceCreated() {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "AudioRecord device created");
                // The mic is reported ready when the AudioRecord device is created, not when
                // recording starts.
                listenerProxy.onMicDidReady();
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "成功创建 AudioRecord");
            }

            @Override
            public void onWebRtcAudioRecordStart() {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord start");
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "录音开始");
            }

            @Override
            public void onWebRtcAudioRecordStop() {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord stop");
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "录音停止");
            }

            @Override
            public void onAudioRecordConflict(int source) {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.WARNING, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord conflict, source type:" + source);
                reportPlatformError(-1319, "AudioRecord conflict when initialize AudioRecord with source " + source);
            }

            @Override
            public void onAudioRecordSilenced() {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.WARNING, BRTCCoreLogModuleTag.LM_EVENT, "### Our application has been set to silenced by system");
                // This is paired with onAudioRecordSilenceCancelled, which sends false. Listeners
                // see a true/false toggle.
                listenerProxy.onAudioRecordSilencedNotify(true);
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "录音被系统静音了，接下来会无法采集到声音");
            }

            @Override
            public void onAudioRecordSilenceCancelled() {
                LogUtil.i("BRTC-AudioEvent", "Our application's audio record silence has been cancelled");
                listenerProxy.onAudioRecordSilencedNotify(false);
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "录音被系统取消静音，采集声音恢复");
            }
        });
        BRTCCoreService.setRecordErrorCallback(new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String s) {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord init error: " + s);
                reportPlatformError(-1302, "Failed to create AudioRecord");
            }

            // Record start errors are only logged and do not raise a platform error, unlike init
            // errors.
            @Override
            public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String s) {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord start error: " + errorCode + ", " + s);
            }

            @Override
            public void onWebRtcAudioRecordError(String s) {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord error: " + s);
            }
        });
        BRTCCoreService.setTrackErrorCallback(new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String s) {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioTrack init error: " + s);
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String s) {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioTrack start error: " + errorCode + ", " + s);
            }

            @Override
            public void onWebRtcAudioTrackRun() {
                Log.v("BRTC-AudioEvent", "AudioTrack run");
            }

            @Override
            public void onWebRtcAudioTrackError(String s) {
                BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioTrack error: " + s);
            }
        });
        BRTCCoreService.setAudioRouteStateCallback(route -> {
            BRTCDef.BRTCAudioRoute audioRoute;
            // mapped by the ordinal of AudioRoutingController.AudioRoute
            switch (route.ordinal()) {
                // Only ordinals 0, 1 and 5 have their own route; every other ordinal, including
                // any added later, is reported as speakerphone. Reordering the source enum
                // silently changes this mapping.
                case 0:
                    audioRoute = BRTCDef.BRTCAudioRoute.BRTCAudioModeWiredHeadset;
                    break;
                case 1:
                    audioRoute = BRTCDef.BRTCAudioRoute.BRTCAudioModeEarpiece;
                    break;
                case 5:
                    audioRoute = BRTCDef.BRTCAudioRoute.BRTCAudioModeBlueTooth;
                    break;
                default:
                    audioRoute = BRTCDef.BRTCAudioRoute.BRTCAudioModeSpeakerphone;
            }
            listenerProxy.onAudioRouteChange(audioRoute);
            BRTCUtils.reportAndLogout2("BRTC-AudioEvent", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_EVENT, "AudioTrack route change to " + route);
            addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "音频路由切换到：" + audioRoute);
        });
    }

    private void onRotationChanged(BRTCDef.BRTCVideoRotation rotation) {
        // Rotation changes do nothing for encoding while the gravity sensor mode is disabled.
        if (gravitySensorMode != BRTCDef.BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE) {
            checkEncRotation(rotation);
        }
    }

    private String getCustomInfoStrForJoinRoom() {
        JSONObject jsonObject = new JSONObject();
        try {
            // On Android's org.json, putting a null value removes the key, so a null comments
            // field leaves "comments" out of the JSON.
            jsonObject.put("comments", comments);
            jsonObject.put("platform", "Android");
            jsonObject.put("network", NetworkUtils.getNetworkType());
            jsonObject.put("version", "3.15.4-uni");
        } catch (JSONException e) {
            // The caller gets an empty string rather than partially filled JSON.
            return "";
        }
        return jsonObject.toString();
    }

    private void doLeaveRoom() {
        LogUtil.i("BRTC-Impl", "leaveRoom");
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "离开房间");
        if (null != sdkDebugPanel) {
            sdkDebugPanel.showDebugPanel(false, false);
        }
        if (null != internalMusicPlayObserver) {
            internalMusicPlayObserver.releaseAllObservers();
        }
        if (null != mediaPlayerObserverWrapper) {
            mediaPlayerObserverWrapper.setExternalListener(null);
        }
        // Local preview, screen capture and audio are stopped before exitRoom. The capturer
        // factory is destroyed only after that.
        stopStatisticsReport();
        BRTCCoreService.stopAllRemoteView();
        BRTCCoreService.setToggleAudioSource(false);
        BRTCCoreService.resetFieldTrials();
        stopLocalPreview();
        stopScreenCapture();
        stopLocalAudio();
        BRTCCoreService.exitRoom();

        if (null != videoCapturerFactory) {
            videoCapturerFactory.destroy();
        }
        if (null != videoViewManager) {
            videoViewManager.dispose();
        }
        // The listener is detached before the field is dropped, so no further rotation callbacks
        // reach this adapter.
        if (null != orientationEventListener) {
            orientationEventListener.setListener(null);
            orientationEventListener = null;
        }
        // Clearing the wrappers makes the next prepare call build new capturers through a new
        // factory instead of reusing ones tied to the destroyed factory.
        screenCaptureWrapper = null;
        cameraCapturerWrapper = null;
        cameraCapturerWrapper2 = null;
        // The base class leave runs last, after all local media and views are torn down.
        super.leaveRoom();
    }

    // 通过 ID 用于传统摄像头切换到指定 ID 的摄像头
    private void switchCameraById(String preferredId) {
        // When no camera wrapper exists yet, the requested id is not stored anywhere and nothing
        // switches.
        if (cameraCapturerWrapper != null) {
            // The preference is stored on the wrapper before switching, so the wrapper holds the
            // same id it switches to.
            cameraCapturerWrapper.setPreferredCameraId(preferredId);
            cameraCapturerWrapper.switchCameraWithId(preferredId);
        }
    }

    private boolean createCameraCaptureWrapper() {
        if (cameraCapturerWrapper == null) {
            cameraCapturerConfig.cameraFacing = isFrontFacing ? BRTCCameraCaptureWrapper.CameraFacing.FRONT : BRTCCameraCaptureWrapper.CameraFacing.BACK;
            // The enum type and texture flag are copied together and only for a non-empty enum
            // type. Otherwise the config keeps its earlier values for both.
            if (cameraEnumType != null && !cameraEnumType.isEmpty()) {
                cameraCapturerConfig.cameraEnumType = cameraEnumType;
                cameraCapturerConfig.cameraToTexture = cameraToTexture;
            }
            cameraCapturerConfig.preferredCameraId = preferredCameraId;
            // Capture errors reported later by the factory surface as platform error -2006.
            cameraCapturerWrapper = (BRTCCameraCaptureWrapper) videoCapturerFactory.createVideoCapturer(BRTCVideoCapturerFactory.VideoCaptureType.CAMERA, cameraCapturerConfig, new BRTCVideoCapturerFactory.ErrorCallback() {
                @Override
                public void onError(String reason) {
                    reportPlatformError(-2006, reason);
                }
            });
            if (cameraCapturerWrapper == null) {
                LogUtil.e("BRTC-Impl", "Failed to create CameraCapturerWrapper");
                return false;
            }
        }
        // These three settings are applied on every call, including when the wrapper already
        // existed. This lets changed flags or listeners reach an existing capturer.
        cameraCapturerWrapper.enableSmallerSideAlignment(isHwAdjustSmallerSide);

        cameraCapturerWrapper.setCameraCapturerEventListener(cameraCapturerEventListener);
        cameraCapturerWrapper.setCaptureFrameListener(innerVideoFrameListener);
        // At this point the wrapper is always non-null, so this returns true.
        return cameraCapturerWrapper != null;
    }

    private boolean prepareCameraCaptureWrapper() {
        if (cameraCapturerWrapper == null) {
            if (!createCameraCaptureWrapper()) {
                return false;
            }
        }
        boolean needResetCapture = false;
        // the enumerator is only set when an enum type is given; later settings are skipped once a change is seen
        if (null != cameraEnumType && !cameraEnumType.isEmpty()) {
            if (cameraCapturerWrapper.setCameraEnumerator(cameraEnumType, cameraToTexture)) {
                needResetCapture = true;
            }
        }
        if (!needResetCapture && cameraCapturerWrapper.setPreferredCameraId(preferredCameraId)) {
            needResetCapture = true;
        }
        if (!needResetCapture && cameraCapturerWrapper.setCameraFacing(isFrontFacing ? BRTCCameraCaptureWrapper.CameraFacing.FRONT : BRTCCameraCaptureWrapper.CameraFacing.BACK)) {
            needResetCapture = true;
        }
        // However many parameters changed, the capture is reset at most once per call.
        if (needResetCapture) {
            LogUtil.w("BRTC-Impl", "Camera capture parameter changed, reset camera capture");
            cameraCapturerWrapper.resetCameraCapture();
        }
        return cameraCapturerWrapper != null;
    }

    private boolean prepareCameraCaptureWrapper2() {
        if (cameraCapturerWrapper2 == null) {
            // The config object is shared with the main camera. The second capturer inherits the
            // facing, enum type and texture setting last written by createCameraCaptureWrapper.
            // createCameraCaptureWrapper rewrites preferredCameraId before each of its own
            // creations, so this overwrite does not leak back.
            cameraCapturerConfig.preferredCameraId = preferredCameraId2;
            cameraCapturerWrapper2 = (BRTCCameraCaptureWrapper) videoCapturerFactory.createVideoCapturer(BRTCVideoCapturerFactory.VideoCaptureType.CAMERA, cameraCapturerConfig, new BRTCVideoCapturerFactory.ErrorCallback() {
                @Override
                public void onError(String reason) {
                    reportPlatformError(-2006, reason);
                }
            });
            if (cameraCapturerWrapper2 == null) {
                LogUtil.e("BRTC-Impl", "Failed to create CameraCapturerWrapper2");
                return false;
            }
            // The event listener is attached only when this capturer is created. Later calls
            // return early without refreshing it.
            cameraCapturerWrapper2.setCameraCapturerEventListener(cameraCapturerEventListener2);
        }
        return cameraCapturerWrapper2 != null;
    }

    private void checkIfNeedtoAdjustHwSmallerSide() {
        String enable = roomConfig.getVtExtend();
        if (TextUtils.isEmpty(enable)) {
            return;
        }

        try {
            // vtExtend is read as hexadecimal, and only bit 0x10000 is used. For example, "10000"
            // parses to 65536, so the flag turns on; "ffff" parses to 65535, so it turns off.
            // Values above "7fffffff" throw and land in the catch.
            int intEnable = Integer.parseInt(enable, 16);
            isHwAdjustSmallerSide = (intEnable & 0x10000) != 0;
            BRTCUtils.reportAndLogout2("BRTC-Impl", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_VDM, "Enable HwAdjustSmallerSide: " + isHwAdjustSmallerSide);
        } catch (NumberFormatException nfe) {
            // On a parse failure, and on the empty-string early return above,
            // isHwAdjustSmallerSide keeps whatever value it already had.
            LogUtil.e("BRTC-Impl", "checkIfNeedtoAdjustHwSmallerSide: 解析 vtExtend 失败，vtExtend = " + enable);
        }
    }

    private void addLogToDebugPanel(BRTCDef.BRTCLogLevel brtcLogLevel, String log) {
        if (sdkDebugPanel != null) {
            sdkDebugPanel.addLog(brtcLogLevel, log);
        }
    }

    /**
     * The id travels as its decimal string under the STREAM_EXTRA_INFO key.
     */
    private Bundle getMediaPlayerViewBundle(int  id) {
        Bundle bundle = new Bundle();
        bundle.putString("STREAM_EXTRA_INFO", String.valueOf(id));
        return bundle;
    }
}
