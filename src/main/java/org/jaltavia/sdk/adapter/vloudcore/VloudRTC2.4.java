package org.jaltavia.sdk.adapter.vloudcore;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceView;
import com.baijiayun.bjyrtcengine.LogUtil;
import java.lang.ref.WeakReference;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.model.input.BRTCScreenShareConfig;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jaltavia.sdk.ui.SdkDebugPanel;
import org.jaltavia.sdk.utils.TypeConverter;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCScreenCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerFactory;
import org.jaltavia.webrtc.sdk.BRTCCoreService;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoEncParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;
import org.jaltavia.webrtc.sdk.util.CpuUtil;

public class VloudRTC2 extends BRTCAdapter implements InnerStateProvider {

    private BRTCVideoViewManager videoViewManager;

    private BRTCVideoCapturerFactory videoCapturerFactory;

    private BRTCSendVideoConfig cameraSendVideoConfig;

    private boolean isFrontFacing;

    private boolean isStartPreviewCalledWhenSendCustomVideoData;

    /*<editor-fold desc="美颜相关参数">  美颜相关参数 */
    private float beautyLevel;
    private float whitenessLevel;

    private boolean enableVpp;

    private boolean enableGrayscale;
    /*</editor-fold>*/

    private boolean apiCallStartCameraCapture;

    /**
     * Read by stopLocalPreviewInternal.
     */
    private boolean apiCallStartScreenCapture;

    private boolean isCustomVideoCaptureEnabled;

    private BRTCScreenCaptureWrapper screenCaptureWrapper;

    /**
     * Weak so a preview view the app has released is not kept alive here. get() may return null.
     */
    private WeakReference<BRTCVideoView> localPreviewVideoView;
    private WeakReference<SurfaceView> localPreviewSurfaceView;

    private BRTCCameraCaptureWrapper cameraCapturerWrapper;
    /**
     * BIG means the share replaces the camera stream, and SUB means it is sent as a second stream.
     */
    private BRTCCoreVideoStreamType screenStreamType;

    //屏幕朝向监听器
    private DisplayOrientationDetector orientationEventListener;

    /**
     * Guarded by statisticsLock. Its arrays are cleared after every report.
     */
    private final BRTCStatistics externalStatistics;
    //定时统计线程
    private HandlerThread statisticsThread;
    private Handler statisticsHandler;
    /**
     * Target time of the next statistics tick, in wall-clock milliseconds. 0 means no tick has
     * been scheduled yet.
     */
    private long statisticsProcessTimestamp;
    private final Object statisticsLock = new Object();
    private final Runnable statisticsProcess;

    private SdkDebugPanel sdkDebugPanel;

    private void startLocalPreviewInternal(BRTCVideoView localPreviewView, SurfaceView localPreviewSurfaceView) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "开启本地预览，是否前置：" + isFrontFacing);
        if (isCustomVideoCaptureEnabled) {
            LogUtil.w("BRTC-Impl", "Not allowed to call startLocalPreview when custom video capture is enabled");
            return;
        }
        if (videoCapturerFactory == null) {
            LogUtil.e("BRTC-Impl", "startLocalPreview: videoCapturerFactory is null");
            return;
        }
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
        // A screen share on the BIG stream takes the camera's place, so the two never run
        // together. The screen share is stopped before the camera is prepared.
        if (screenCaptureWrapper != null
                && screenCaptureWrapper.isCaptureStarted()
                && screenCaptureWrapper.isEnabled()
                && screenStreamType == BRTCCoreVideoStreamType.BIG) {
            LogUtil.i("BRTC-Impl", "Stop screen capture before starting local preview on REPLACE mode");
            // stopScreenCaptureInternal may call back into this method. That only ends because
            // stopCapture() leaves isCaptureStarted() false on the second pass.
            stopScreenCaptureInternal();
        }
        if (!prepareCameraCaptureWrapper()) {
            LogUtil.e("BRTC-Impl", "Fatal error when prepare camera capture wrapper");
            return;
        }
        // Views are kept only when non-null and only as weak references. A later call with null
        // keeps the earlier view, which stopScreenCaptureInternal uses to restart the preview.
        if (localPreviewView != null) {
            this.localPreviewVideoView = new WeakReference<>(localPreviewView);
        }
        if (localPreviewSurfaceView != null) {
            this.localPreviewSurfaceView = new WeakReference<>(localPreviewSurfaceView);
        }

        // If both views are given, the SurfaceView wins.
        if (localPreviewSurfaceView != null) {
            videoViewManager.addVideoRendererWithSurfaceView(localPreviewSurfaceView, roomConfig.userId, true,
                    BRTCVideoViewManager.VideoRenderType.BIG, null);
        } else {
            videoViewManager.addVideoRendererWithBrtcVideoView(localPreviewView, roomConfig.userId, true, false,
                    BRTCVideoViewManager.VideoRenderType.BIG, null);
        }

        // 设置预览回调
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId,
                BRTCVideoViewManager.VideoRenderType.BIG, null);
        if (brtcVideoRenderer == null) {
            LogUtil.e("BRTC-Impl", "startLocalPreview: brtcVideoRenderer is null");
            return;
        }
        if (deviceMetrics != null) {
            brtcVideoRenderer.setRenderStatsListener(deviceMetrics.getRenderStatsListener());
        }
        brtcVideoRenderer.setFirstRenderListener(new FirstRenderListener(new RenderCallback() {
            @Override
            public void onFrameSize(int videoWidth, int videoHeight) {
                postTask(()->{
                    // Reports the first frame twice, once with the enum stream type and once with
                    // the int form 0.
                    listenerProxy.onFirstVideoFrame(roomConfig.userId,
                            BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig, videoWidth, videoHeight);
                    listenerProxy.onFirstVideoFrame(roomConfig.userId,
                            0, videoWidth, videoHeight);
                });
            }
        }, (BRTCAdaptCanvas) localPreviewView));

        // Capture starts and the renderer is running before the native layer joins source and
        // sink.
        cameraCapturerWrapper.startCapture(cameraSendVideoConfig.resolution.width, cameraSendVideoConfig.resolution.height, cameraSendVideoConfig.frameRate);
        LogUtil.d("BRTC-Impl", "startLocalPreview: VideoSource = " + cameraCapturerWrapper.getNativeVideoSourcePointer() + ", VideoSink = " + brtcVideoRenderer.getNativeSinkPointer());
        brtcVideoRenderer.startRender();
        isStartPreviewCalledWhenSendCustomVideoData = true;
        BRTCCoreService.startLocalPreview(cameraCapturerWrapper.getNativeVideoSourcePointer(), brtcVideoRenderer.getNativeSinkPointer());
    }

    private void startRemoteViewInternal(String userId, int streamType, BRTCVideoView classicTargetView, SurfaceView targetSurfaceView) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "请求显示远端用户的视频，用户ID：" + userId + "，流类型：" + streamType);
        // 将请求流类型转换为内部的视频渲染类型
        BRTCVideoViewManager.VideoRenderType videoRenderType = BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(streamType);
        // 添加 BRTCVideoView 到内部渲染组件中
        if (classicTargetView != null) {
            videoViewManager.addVideoRendererWithBrtcVideoView(classicTargetView, userId,
                    false, true, videoRenderType, null);
        } else if (targetSurfaceView != null) {
            videoViewManager.addVideoRendererWithSurfaceView(targetSurfaceView, userId, false,
                    videoRenderType, null);
        }
        // 获取 userId 对应已创建的 BRTCVideoRenderer
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(userId, videoRenderType, null);
        if (brtcVideoRenderer == null) {
            LogUtil.e("BRTC-Impl", "startRemoteView: Failed to get BRTCVideoRenderer with streamType(" + streamType + ")");
            return;
        }
        // 为 BRTCVideoRenderer 设置渲染统计和首帧回调
        if (deviceMetrics != null) {
            brtcVideoRenderer.setRenderStatsListener(deviceMetrics.getRenderStatsListener());
        }
        brtcVideoRenderer.setFirstRenderListener(new FirstRenderListener(new RenderCallback() {
            @Override
            public void onFrameSize(int videoWidth, int videoHeight) {
                postTask(()->{
                    listenerProxy.onFirstVideoFrame(roomConfig.userId,
                            BRTCDef.BRTCVideoStreamType.fromInt(streamType), videoWidth, videoHeight);
                    listenerProxy.onFirstVideoFrame(userId,
                            streamType, videoWidth, videoHeight);
                });
            }
        }, (BRTCAdaptCanvas) classicTargetView));
        brtcVideoRenderer.startRender();
        Log.d("BRTC-Impl", "startRemoteView: " + userId + ", VideoSink = " + brtcVideoRenderer.getNativeSinkPointer());

        BRTCCoreService.startRemoteView(userId, BRTCCoreVideoStreamType.getTypeByIndex(streamType), brtcVideoRenderer.getNativeSinkPointer());
    }

    private void startScreenCaptureInternal(BRTCDef.BRTCVideoStreamType videoStreamType,
                                            BRTCVideoView shareView,
                                            BRTCSendVideoConfig videoConfig,
                                            BRTCScreenShareConfig screenShareConfig
    ) {
        if (screenShareConfig != null) {
            addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo,
                    "开始屏幕共享，流类型：" + videoStreamType
                            + "，共享参数：" + videoConfig.toString()
                            + "，是否设置了悬浮窗：" + (screenShareConfig.floatingView == null ? "否" : "是")
            );
        }
        // 屏幕共享时停止屏幕方向监听
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // The screen capturer is created once and kept for later shares. If creation fails,
        // nothing else is started.
        if (screenCaptureWrapper == null) {
            screenCaptureWrapper = (BRTCScreenCaptureWrapper)videoCapturerFactory.createVideoCapturer(
                    BRTCVideoCapturerFactory.VideoCaptureType.SCREEN,
                    new BRTCVideoCapturerFactory.ErrorCallback() {
                        @Override
                        public void onError(String message) {
                            reportPlatformError(-2006, message);
                        }
                    }
            );
            if (screenCaptureWrapper != null) {
                screenCaptureWrapper.setScreenCapturerEventListener(
                        new BRTCScreenCaptureWrapper.ScreenCapturerEventListener() {
                            @Override
                            public void onScreenCaptureError(BRTCScreenCaptureWrapper.ScreenShareErrorCode errorCode, String description) {
                                LogUtil.i("BRTC-Impl", "#onScreenCaptureStarted, code=" + errorCode + ", description: " + description);
                                // Only these codes are reported with -1308. Other codes are only
                                // logged.
                                switch (errorCode) {
                                    case INVALID_MEDIA_PROJECTION_REQUEST_CODE:
                                    case MEDIA_PROJECTION_PERMISSION_DENIED:
                                    case INVALID_STATE:
                                    case ALREADY_START:
                                    case NOT_READY:
                                        reportError(-1308, description, true);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onScreenCaptureStarted() {
                                LogUtil.i("BRTC-Impl", "#onScreenCaptureStarted");
                            }

                            @Override
                            public void onScreenCaptureStoped(BRTCScreenCaptureWrapper.ScreenStopReason screenStopReason) {
                                postTask(()->{
                                    LogUtil.i("BRTC-Impl", "#onScreenCaptureStoped: " + screenStopReason);
                                    listenerProxy.onScreenCaptureStoped(screenStopReason.value);
                                });
                            }
                        }
                );
            } else {
                LogUtil.e("BRTC-Impl", "Failed to create ScreenCaptureWrapper");
                return;
            }
        }
        videoViewManager.addVideoRendererWithBrtcVideoView(shareView, roomConfig.userId, true, true, BRTCVideoViewManager.VideoRenderType.SUB, null);
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        if (brtcVideoRenderer == null) {
            LogUtil.e("BRTC-Impl", "startLocalPreview: brtcVideoRenderer is null");
            return;
        }
        if (deviceMetrics != null) {
            brtcVideoRenderer.setRenderStatsListener(deviceMetrics.getRenderStatsListener());
        }
        // Must be set before the camera check below and before stopScreenCaptureInternal runs,
        // because both branch on it.
        this.screenStreamType = TypeConverter.convertToBRTCCoreVideoStreamType(videoStreamType);
        if (cameraCapturerWrapper != null
                && cameraCapturerWrapper.isCaptureStarted()
                && screenStreamType == BRTCCoreVideoStreamType.BIG) {
            LogUtil.i("BRTC-Impl", "Stop local video preview before starting screen capture on REPLACE mode");
            stopLocalPreviewInternal();
        }
        BRTCCoreVideoEncParam videoEncParam = new BRTCCoreVideoEncParam.Builder()
                .videoWidth(videoConfig.resolution.width)
                .videoHeight(videoConfig.resolution.height)
                .videoBitrate(videoConfig.bitrate)
                .videoFps(videoConfig.frameRate)
                .codecType(BRTCCoreVideoEncParam.BRTCCoreCodecType.fromIndex(videoConfig.codec.ordinal()))
                .orientationMode(TypeConverter.toBRTCCoreOrientationMode(videoConfig.orientationMode))
                .build();
        screenCaptureWrapper.startCapture(videoConfig.resolution.width, videoConfig.resolution.height, videoConfig.frameRate);
        if (screenShareConfig != null) {
            screenCaptureWrapper.showFloatingWindow(screenShareConfig.floatingView);
        }
        brtcVideoRenderer.startRender();
        BRTCCoreService.startScreenCapture(
                screenStreamType,
                videoEncParam,
                screenCaptureWrapper.getNativeVideoSourcePointer(),
                brtcVideoRenderer.getNativeSinkPointer());
        // A SUB share is sent alongside the camera and is unmuted here. stopScreenCaptureInternal
        // mutes it again.
        if (screenStreamType == BRTCCoreVideoStreamType.SUB) {
            BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, false);
        }
    }

    private void startStatisticsReport() {
        // Tears down any running statistics thread first, so repeated calls never leave two timers
        // posting.
        stopStatisticsReport();
        statisticsThread = new HandlerThread("VloudStatisticsThread");
        statisticsThread.start();
        statisticsHandler = new Handler(statisticsThread.getLooper());
        timerStatistics();
    }

    private void stopLocalPreviewInternal() {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "停止本地预览");
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        if (cameraCapturerWrapper != null) {
            cameraCapturerWrapper.stopCapture();
        }
        // The weak references themselves are kept, so a later restart can reuse the same views.
        if (localPreviewVideoView != null && localPreviewVideoView.get() != null) {
            localPreviewVideoView.get().stopRender();
        }
        // The native preview link is removed before the renderer is stopped and deregistered.
        BRTCCoreService.stopLocalPreview();
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(
                roomConfig.userId, BRTCVideoViewManager.VideoRenderType.BIG, null);
        if (brtcVideoRenderer != null) {
            brtcVideoRenderer.stopRender();
        }
        videoViewManager.removeVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.BIG, null);

        if (apiCallStartScreenCapture) {
            BRTCCoreVideoStreamType streamType = BRTCCoreVideoStreamType.BIG;
        }
    }

    private void stopScreenCaptureInternal() {
        if (screenCaptureWrapper != null) {
            screenCaptureWrapper.stopCapture();
        }
        BRTCCoreService.stopScreenCapture();

        if (videoViewManager != null) {
            BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(
                    roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
            if (brtcVideoRenderer != null) {
                brtcVideoRenderer.stopRender();
            }
            videoViewManager.removeVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        }
        // Mirrors the unmute done when a SUB share starts.
        if (screenStreamType == BRTCCoreVideoStreamType.SUB) {
            BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, true);
        }
        // Only a BIG share replaced the camera, so only then is the preview restarted, using the
        // views kept from the last startLocalPreviewInternal.
        if (screenStreamType == BRTCCoreVideoStreamType.BIG && apiCallStartCameraCapture) {
            LogUtil.i("BRTC-Impl", "Restart local video preview after stopping screen capture");
            startLocalPreviewInternal(
                    localPreviewVideoView == null ? null : localPreviewVideoView.get(),
                    localPreviewSurfaceView == null ? null : localPreviewSurfaceView.get());
        }
    }

    private void stopStatisticsReport() {
        if (statisticsThread != null) {
            // quitSafely lets messages already due run, then the join waits at most 4 s. The
            // fields are cleared either way, and timerStatistics returns early once the handler is
            // null.
            statisticsThread.quitSafely();
            try {
                statisticsThread.join(4 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                statisticsThread.interrupt();
            }
            statisticsThread = null;
            statisticsHandler = null;
        }
    }

    private void timerStatistics() {
        if (statisticsHandler == null){
            return;
        }
        // Drops any pending tick so only one statisticsProcess is queued, even if this is called
        // outside the handler.
        statisticsHandler.removeCallbacks(statisticsProcess);
        final BRTCStatistics statistics = new BRTCStatistics();
        // Scalars are copied and the two arrays are moved out and cleared under the lock, so each
        // report carries only entries added since the previous tick. The listener is called after
        // the lock is released.
        synchronized (statisticsLock) {
            statistics.appCpu = CpuUtil.getAppCpuUsage();
            statistics.rtt = externalStatistics.rtt;
            statistics.upLoss = externalStatistics.upLoss;
            statistics.downLoss = externalStatistics.downLoss;
            statistics.sendBytes = externalStatistics.sendBytes;
            statistics.receiveBytes = externalStatistics.receiveBytes;
            statistics.localArray.addAll(externalStatistics.localArray);
            statistics.remoteArray.addAll(externalStatistics.remoteArray);
            externalStatistics.remoteArray.clear();
            externalStatistics.localArray.clear();
        }
        Log.v("BRTC-stats", statistics.toString());
        listenerProxy.onStatistics(statistics);
        if (sdkDebugPanel != null) {
            sdkDebugPanel.updateStatistics(statistics);
        }
        if (statisticsProcessTimestamp == 0) {
            statisticsProcessTimestamp = System.currentTimeMillis();
        }
        // Fixed-rate schedule: each tick is aimed 2000 ms after the previous target, not after
        // this run, so run time does not add drift. Example: target 10000, run at 10150, next
        // delay 1850, target becomes 12000. A tick already late is posted with delay 0.
        long timeout = statisticsProcessTimestamp + 2000 - System.currentTimeMillis();
        if (timeout < 0) {
            timeout = 0;
        }
        statisticsHandler.postDelayed(statisticsProcess, timeout);
        statisticsProcessTimestamp += 2000;
    }

    private void updateBeautyEnableState() {
        // Zero and negative levels count as off. Processing stays enabled while any one effect is
        // on, e.g. beauty 0 with whiteness 0.3 keeps it on.
        boolean enableBeautyLevel = beautyLevel > 0;
        boolean enableWhitenessLevel = whitenessLevel > 0;
        enableVpp = enableBeautyLevel || enableWhitenessLevel || enableGrayscale;
        if (BRTCCoreService.getBeautyManager() != null) {
            BRTCCoreService.getBeautyManager().setEnabled(enableVpp);
        }
    }

    @Override
    public void addLocalPreview(BRTCVideoView preview) {
        // Only attaches to the BIG renderer made by startLocalPreviewInternal. Without that
        // renderer the view is not added and only a warning is logged.
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.BIG, null);
        if (brtcVideoRenderer != null) {
            int size = brtcVideoRenderer.addVideoView(preview);
            LogUtil.i("BRTC-Impl", "After addLocalPreview, current view count: " + size);
        } else {
            LogUtil.w("BRTC-Impl", "Not found BRTCVideoRenderer, do you forget to call startLocalPreview?");
        }
    }

}
