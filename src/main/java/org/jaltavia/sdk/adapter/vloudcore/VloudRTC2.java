package org.jaltavia.sdk.adapter.vloudcore;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;
import java.lang.ref.WeakReference;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.mediaplayer.BRTCMediaPlayerObserverWrapper;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jaltavia.sdk.ui.SdkDebugPanel;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCScreenCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerConfig;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerFactory;
import org.jaltavia.webrtc.sdk.BRTCCoreCallbackListener;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;

public class VloudRTC2 extends BRTCAdapter implements InnerStateProvider {

    private static final String TAG = "BRTC-Impl";
    private static final String LOG_REPORT_TAG = "VloudRTC";
    private static final String NATIVE_TAG_STATS_REPORT = "BRTC-stats";
    private static final String AUDIO_EVENT_SINK_TAG = "BRTC-AudioEvent";

    private static final int STATISTICS_DELAY = 2000;

    /**
     * Together with the retry count, this spaces camera recovery attempts. For example, 10
     * attempts 2000 apart span 10 × 2000 = 20000 in the interval's unit.
     */
    private static final int CAMERA_EXCEPTION_RETRY_TIME_INTERVAL = 2000;
    private static final int CAMERA_EXCEPTION_RETRY_COUNT = 10;

    private HandlerThread statisticsThread;
    private Handler statisticsHandler;
    /**
     * The lock is final, so its identity can never change and every block that synchronizes on it
     * shares one monitor.
     */
    private final Object statisticsLock = new Object();
    /**
     * Being final, this must be assigned exactly once during construction and cannot be swapped
     * later.
     */
    private final Runnable statisticsProcess;
    private DisplayOrientationDetector orientationEventListener;

    private BRTCDef.BRTCSystemVolumeType configuredSystemVolumeType;
    private int configuredAudioAttribute;
    private BRTCDef.BRTCAudioQuality audioQuality;
    private String cameraEnumType;
    private boolean enableSmallStream;
    private boolean autoSetSmallStreamRatio;
    private boolean isHwAdjustSmallerSide;
    private String preferredCameraId;
    private String preferredCameraId2;
    private boolean isFrontFacing;
    private boolean enableVideoBkColored;
    private boolean cameraToTexture;
    private boolean isStartLocalAudio;
    private boolean isCustomVideoCaptureEnabled;
    private boolean enableVpp;
    private boolean enableGrayscale;
    private String fieldTrials;
    private String comments;
    private BRTCDef.BRTCGSensorMode gravitySensorMode;
    private int cameraExceptionRecoveryRetryCount;
    private long statisticsProcessTimestamp;
    private final BRTCStatistics externalStatistics;
    private BRTCVideoViewManager videoViewManager;

    /**
     * The preview views are held weakly, so this adapter never keeps a view alive on its own.
     * get() returns null once a view is collected, so every read must check for null.
     */
    private WeakReference<BRTCVideoView> localPreviewVideoView;
    private WeakReference<SurfaceView> localPreviewSurfaceView;

    private int currentMediaSourceId;
    private final InternalMusicPlayObserver internalMusicPlayObserver;
    private BRTCMediaPlayerObserverWrapper mediaPlayerObserverWrapper;
    private boolean isStartPreviewCalledWhenSendCustomVideoData;

    private boolean apiCallStartScreenCapture;
    private boolean apiCallStartCameraCapture;

    /**
     * This field is not private, so other classes in this package can read and replace it
     * directly.
     */
    BRTCVideoCapturerConfig cameraCapturerConfig;
    private BRTCVideoCapturerFactory videoCapturerFactory;
    private BRTCCameraCaptureWrapper cameraCapturerWrapper;
    private BRTCCameraCaptureWrapper cameraCapturerWrapper2;
    private BRTCScreenCaptureWrapper screenCaptureWrapper;

    private BRTCInnerVideoFrameListener innerVideoFrameListener;
    private BRTCInnerAudioFrameListener innerAudioFrameListener;
    private SdkDebugPanel sdkDebugPanel;

    private float beautyLevel;
    private float whitenessLevel;
    private BRTCSendVideoConfig cameraSendVideoConfig;
    private BRTCSendVideoConfig smallSendVideoConfig;
    private BRTCSendVideoConfig cameraSendVideoConfig2;

    private BRTCCameraCaptureWrapper.CameraCapturerEventListener cameraCapturerEventListener;
    private BRTCCameraCaptureWrapper.CameraCapturerEventListener cameraCapturerEventListener2;
    private BRTCCoreVideoStreamType screenStreamType;
    private BRTCCoreCallbackListener brtcCoreCallbackListener;

}
