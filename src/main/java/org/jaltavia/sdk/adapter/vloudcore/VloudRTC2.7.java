package org.jaltavia.sdk.adapter.vloudcore;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import com.baijiayun.bjyrtcengine.LogUtil;
import java.nio.ByteBuffer;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.sdk.utils.TypeConverter;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerConfig;
import org.jaltavia.webrtc.sdk.BRTCCoreService;
import org.jaltavia.webrtc.sdk.BRTCUtils;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioAINsMode;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioQuality;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreNetworkQosParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoEncParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoRotation;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreWaterMarkSrcType;

public class VloudRTC2 extends BRTCAdapter implements InnerStateProvider {

  private float whitenessLevel;

  private boolean isStartLocalAudio;
  private int configuredAudioAttribute;
  private BRTCVideoViewManager videoViewManager;
  private BRTCSendVideoConfig cameraSendVideoConfig;
  private BRTCSendVideoConfig cameraSendVideoConfig2;
  private BRTCSendVideoConfig smallSendVideoConfig;
  private boolean enableSmallStream;
  private boolean apiCallStartCameraCapture;
  private BRTCDef.BRTCAudioQuality audioQuality;
  private BRTCDef.BRTCGSensorMode gravitySensorMode;
  BRTCVideoCapturerConfig cameraCapturerConfig;

  private String preferredCameraId;
  private String preferredCameraId2;
  private BRTCCameraCaptureWrapper cameraCapturerWrapper;
  private BRTCCameraCaptureWrapper cameraCapturerWrapper2;

  @Override
  public void setNSMode(BRTCDef.BRTCNSMode mode) {
    // Any mode other than High or Normal, including null, falls back to the default mode.
    BRTCCoreAudioAINsMode nsMode = BRTCCoreAudioAINsMode.BRTCNSModeDefault;
    if (mode == BRTCDef.BRTCNSMode.BRTCNSModeHigh) {
      nsMode = BRTCCoreAudioAINsMode.BRTCNSModeHigh;
    } else if (mode == BRTCDef.BRTCNSMode.BRTCNSModeNormal) {
      nsMode = BRTCCoreAudioAINsMode.BRTCNSModeNormal;
    }
    BRTCCoreService.setNSMode(nsMode);
  }

  @Override
  public void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam qosParam) {
    addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置网络优化参数: " + qosParam.toString());
    BRTCCoreNetworkQosParam.BRTCCoreVideoQosPreference preference;
    // Any preference other than Smooth, including null, maps to CLEAR.
    if (qosParam.getPreference() == BRTCDef.BRTCVideoQosPreference.BRTCVideoQosPreferenceSmooth) {
      preference = BRTCCoreNetworkQosParam.BRTCCoreVideoQosPreference.SMOOTH;
    } else {
      preference = BRTCCoreNetworkQosParam.BRTCCoreVideoQosPreference.CLEAR;
    }
    BRTCCoreService.setNetworkQosParam(new BRTCCoreNetworkQosParam(
        preference, BRTCCoreVideoStreamType.getTypeByIndex(qosParam.getStreamType())));
  }

  @Override
  public void setOverrideRotation(int rotation) {
    // Stored in the capturer config as well as pushed to a live wrapper, so the rotation is kept
    // even when no capture is running.
    cameraCapturerConfig.overrideRotation = rotation;
    if (cameraCapturerWrapper != null) {
      cameraCapturerWrapper.setOverrideRotation(rotation);
    }
  }

  @Override
  public void setRemoteAudioVolume(String userId, int volume) {
    BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_REMOTE,
        "set remote(" + userId + ") audio volume: " + volume);
    addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置远端用户 " + userId + " 的音量： " + volume);
    BRTCCoreService.setRemoteAudioVolume(userId, volume);
  }

  @Override
  public void setRemoteRenderParams(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCDef.BRTCRenderParams params) {
    if (null != videoViewManager) {
      videoViewManager.setRemoteRenderParams(userId, streamType, params);
    }
  }

  @Override
  public int setRemoteVideoStreamType(String userId, int streamType) {
    LogUtil.i("BRTC-Impl", "setRemoteVideoStreamType: " + userId + ", " + streamType);
    BRTCCoreService.setRemoteVideoStreamType(userId, BRTCCoreVideoStreamType.getTypeByIndex(streamType));
    addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置远端用户视频流类型，用户ID：" + userId + "，流类型：" + streamType);
    return 0;
  }

  /**
   * Maps the volume type to an audio attribute: Media gives 1, Auto gives 2 once local audio has
   * started and 1 before, and any other type gives 2. Returns the attribute now in effect.
   */
  @Override
  public int setSystemVolumeType(BRTCDef.BRTCSystemVolumeType volumeType) {
    // Kept so startLocalAudio can recompute the attribute in Auto mode.
    configuredSystemVolumeType = volumeType;
    int expectAudioAttribute;
    switch (volumeType) {
      case BRTCSystemVolumeTypeMedia:
        expectAudioAttribute = 1;
        break;
      case BRTCSystemVolumeTypeAuto:
        expectAudioAttribute = this.isStartLocalAudio ? 2 : 1;
        break;
      default:
        expectAudioAttribute = 2;
        break;
    }

    // The audio mode is pushed on every call (3 for attribute 2, otherwise 0), but the volume type
    // below only when the attribute changes.
    BRTCCoreService.updateAudioMode(expectAudioAttribute == 2 ? 3 : 0);

    addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置系统音量类型: " + volumeType +
        "，当前音频属性：" + configuredAudioAttribute + "，期望设置为：" + expectAudioAttribute);
    if (expectAudioAttribute != this.configuredAudioAttribute) {
      BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM,
          "setSystemVolumeType from " + this.configuredAudioAttribute + " to " + expectAudioAttribute);
      this.configuredAudioAttribute = expectAudioAttribute;
      BRTCCoreService.setSystemVolumeType(expectAudioAttribute);
    }

    return this.configuredAudioAttribute;
  }

  private BRTCDef.BRTCSystemVolumeType configuredSystemVolumeType;

  /**
   * Only the mirror flag and rotation are derived here. Going through setVideoEncoderRotation also
   * turns off gravity sensor mode.
   */
  @Override
  public void setVideoEncodeMirrorMode(BRTCDef.BRTCVideoEncodeMirrorMode mode) {
    boolean encodeMirror = true;
    BRTCDef.BRTCVideoRotation rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;
    switch (mode) {
      case HORIZONTAL:
        break;
      case VERTICAL:
        rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180;
        break;
      case HORIZONTAL_VERTICAL:
        rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180;
      default:
        encodeMirror = false;
        break;
    }
    setVideoEncoderMirror(encodeMirror);
    setVideoEncoderRotation(rotation);
  }

  @Override
  public void setVideoEncoderMirror(boolean mirror) {
    addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置是否进行编码镜像: " + mirror);
    BRTCCoreService.setVideoEncoderMirror(mirror);
  }

  @Override
  public void setVideoEncoderParam(BRTCSendVideoConfig cameraSendVideoConfig) {
    // Skips all work when the new config equals the stored one; this.cameraSendVideoConfig must
    // therefore be non-null before the first call.
    if (this.cameraSendVideoConfig.configEquals(cameraSendVideoConfig)) {
      Log.d("BRTC-Impl", "setVideoEncoderParam: config is same, ignore");
      return;
    }
    LogUtil.i("BRTC-Impl", "setVideoEncoderParam: " + cameraSendVideoConfig.toString());
    this.cameraSendVideoConfig = cameraSendVideoConfig;
    addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置视频编码参数: " + cameraSendVideoConfig.toString());
    // A running camera is restarted so capture matches the new resolution and frame rate before
    // the encoder is reconfigured.
    if (cameraCapturerWrapper != null) {
      cameraCapturerWrapper.stopCapture();
      cameraCapturerWrapper.startCapture(cameraSendVideoConfig.resolution.width, cameraSendVideoConfig.resolution.height,
          cameraSendVideoConfig.frameRate);
    }

    BRTCCoreService.setVideoEncoderParam(new BRTCCoreVideoEncParam.Builder()
        .codecType(cameraSendVideoConfig.codec == BRTCSendVideoConfig.VideoCodec.H264 ?
            BRTCCoreVideoEncParam.BRTCCoreCodecType.H264 : BRTCCoreVideoEncParam.BRTCCoreCodecType.VP8)
        .videoWidth(cameraSendVideoConfig.resolution.width)
        .videoHeight(cameraSendVideoConfig.resolution.height)
        .videoFps(cameraSendVideoConfig.frameRate)
        .videoBitrate(cameraSendVideoConfig.bitrate)
        .orientationMode(TypeConverter.toBRTCCoreOrientationMode(cameraSendVideoConfig.orientationMode))
        .build());

    // Re-applies the stored small-stream setting after the main encoder parameters change.
    enableEncSmallVideoStream(this.enableSmallStream, this.smallSendVideoConfig);
  }

  @Override
  public void setVideoEncoderParam2(BRTCSendVideoConfig cameraSendVideoConfig2) {
    if (this.cameraSendVideoConfig2.configEquals(cameraSendVideoConfig2)) {
      Log.d("BRTC-Impl", "setVideoEncoderParam2: config is same, ignore");
      return;
    }

    LogUtil.i("BRTC-Impl", "setVideoEncoderParam2: " + cameraSendVideoConfig2.toString());

    // The config is stored before the renderer check, so if the method returns below, a later call
    // with the same config is ignored by the equality check.
    this.cameraSendVideoConfig2 = cameraSendVideoConfig2;
    BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId,
        BRTCVideoViewManager.VideoRenderType.SUB, null);
    if (brtcVideoRenderer == null) {
      LogUtil.e("BRTC-Impl", "setVideoEncoderParam2: brtcVideoRenderer is null");
      return;
    }
    // The SUB stream is stopped first and restarted at the end with the new encoder parameters and
    // the second camera's source.
    BRTCCoreService.stopScreenCapture();

    if (this.cameraCapturerWrapper2 != null) {
      this.cameraCapturerWrapper2.stopCapture();
      this.cameraCapturerWrapper2.startCapture(cameraSendVideoConfig2.resolution.width,
          cameraSendVideoConfig2.resolution.height, cameraSendVideoConfig2.frameRate);
    }

    BRTCCoreVideoEncParam encoderParam = new BRTCCoreVideoEncParam.Builder()
        .videoWidth(this.cameraSendVideoConfig2.resolution.width)
        .videoHeight(this.cameraSendVideoConfig2.resolution.height)
        .videoBitrate(this.cameraSendVideoConfig2.bitrate)
        .videoFps(this.cameraSendVideoConfig2.frameRate)
        .codecType(BRTCCoreVideoEncParam.BRTCCoreCodecType.fromIndex(this.cameraSendVideoConfig2.codec.ordinal()))
        .orientationMode(TypeConverter.toBRTCCoreOrientationMode(cameraSendVideoConfig2.orientationMode))
        .build();


    BRTCCoreService.startScreenCapture(
        BRTCCoreVideoStreamType.SUB,
        encoderParam,
        this.cameraCapturerWrapper2.getNativeVideoSourcePointer(),
        brtcVideoRenderer.getNativeSinkPointer()
    );
  }

  @Override
  public void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation) {
    addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置编码旋转角度: " + rotation);
    // Any explicit encoder rotation turns gravity sensor mode off, so the two do not both control
    // rotation.
    if (this.gravitySensorMode != BRTCDef.BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE) {
      LogUtil.w("BRTC-Impl", "setVideoEncoderRotation will disable current GSensorMode: " + this.gravitySensorMode);
      this.gravitySensorMode = BRTCDef.BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE;
    }
    // Maps by ordinal, so both rotation enums must list their values in the same order.
    BRTCCoreService.setVideoEncoderRotation(BRTCCoreVideoRotation.values()[rotation.ordinal()]);
  }

  @Override
  public void setVideoMuteImage(Bitmap image, int fps) {
    if (image != null) {
      // The buffer is sized from getByteCount so it holds every pixel row. A null image is
      // ignored.
      ByteBuffer byteBuffer = ByteBuffer.allocate(image.getByteCount());
      image.copyPixelsToBuffer(byteBuffer);
      BRTCCoreService.setVideoMuteImage(byteBuffer.array(), image.getWidth(), image.getHeight(), fps);
    }
  }

  @Override
  public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
    BRTCCoreVideoStreamType stream = BRTCCoreVideoStreamType.getTypeByIndex(streamType);
    // A null image is passed on as zero-size RGBA32 data with 0x0 dimensions rather than rejected.
    if (image == null) {
      BRTCCoreService.setWaterMark(stream, new byte[]{}, BRTCCoreWaterMarkSrcType.WATER_MARK_SRC_TYPE_RGBA32,
          0, 0, x, y, 1, true);
      return;
    } else if (image.getConfig() != Bitmap.Config.ARGB_8888) {
      LogUtil.e("BRTC-Impl", "Only support set watermark image with Bitmap.Config.ARGB_8888 format");
      return;
    }
    ByteBuffer byteBuffer = ByteBuffer.allocate(image.getByteCount());
    image.copyPixelsToBuffer(byteBuffer);
    BRTCCoreService.setWaterMark(stream, byteBuffer.array(),
        BRTCCoreWaterMarkSrcType.WATER_MARK_SRC_TYPE_RGBA32,
        image.getWidth(), image.getHeight(), x, y, width, true);
  }

  /**
   * 设置美白级别
   *
   * @param whitenessLevel 美白级别，取值范围 0 - 1
   */
  @Override
  public void setWhitenessLevel(float whitenessLevel) {
    // Clamped to 0..1, e.g. 1.3 becomes 1.0 and -0.2 becomes 0.0. Without a beauty manager the
    // value is only stored.
    this.whitenessLevel = Math.min(1.0f, Math.max(0.0f, whitenessLevel));
    if (BRTCCoreService.getBeautyManager() != null) {
      updateBeautyEnableState();
      BRTCCoreService.getBeautyManager().setWhitenessLevel(this.whitenessLevel);
    }
  }

  @Override
  public void snapShotVideo(String userId, BRTCDef.BRTCVideoStreamType sourceType, BRTCListener.BRTCSnapShotListener listener) {
    // No snapshot is taken and the listener is never called when no renderer exists for the user
    // and stream type.
    BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(userId,
        sourceType, null);
    if (brtcVideoRenderer != null) {
      brtcVideoRenderer.snapShot(listener);
    }
  }

  @Override
  public void startLocalAudio(BRTCDef.BRTCAudioQuality quality) {
    addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "开启本地音频，选取的音频质量：" + quality);
    LogUtil.i("BRTC-Impl", "startLocalAudio with quality :" + quality);
    // Without microphone permission, error -1317 is reported and neither the quality nor the
    // started flag changes.
    if (!BRTCUtils.hasMicPhonePermission(context)) {
      this.reportPlatformError(-1317, "No microphone permission");
      return;
    }
    this.audioQuality = quality;
    BRTCCoreService.startLocalAudio(BRTCCoreAudioQuality.values()[quality.ordinal()]);
    // Read before the flag is set, so it is false only on the first start; fake audio source
    // playback is enabled once.
    final boolean needRestorePlayback = this.isStartLocalAudio;
    this.isStartLocalAudio = true;

    // 自动模式下，本地音频开启后需重新计算音频属性
    if (this.configuredSystemVolumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeAuto) {
      this.setSystemVolumeType(this.configuredSystemVolumeType);
    }

    // 首次开启本地音频时启用伪音频源播放
    if (!needRestorePlayback) {
      LogUtil.i("BRTC-Impl", "Enable FakeAudioSourcePlay");
      BRTCCoreService.enableFakeAudioSourcePlay(true);
    }
  }

  @Override
  public void startLocalPreview(String cameraId, BRTCVideoView view) {
    LogUtil.i("BRTC-Impl", "startLocalPreview with preferred camera id: " + cameraId);

    // preferredCameraId and cameraId must be non-null here. The comparison ignores case.
    boolean bFocusChange = this.preferredCameraId.compareToIgnoreCase(cameraId) != 0;
    this.preferredCameraId = cameraId;
    apiCallStartCameraCapture = true;
    startLocalPreviewInternal(view, null);

    // 摄像头变化时切换到指定摄像头
    if (bFocusChange) {
      switchMultipleCamera(cameraId);
    }
  }

  @Override
  public void startLocalPreview2(String cameraId, BRTCVideoView view) {
    LogUtil.i("BRTC-Impl", "startLocalPreview2 with camera id: " + cameraId);
    // The second preview may not use the camera already open in the primary wrapper; error -1316
    // is reported instead.
    if (cameraCapturerWrapper != null) {
      String selected = cameraCapturerWrapper.getCurrentSelectCameraName();
      if (!TextUtils.isEmpty(selected) && selected.equals(cameraId)) {
        LogUtil.w("BRTC-Impl", "[" + cameraId + "] has been opened with startLocalPreview(), " +
            "set another one please");
        this.reportError(-1316, "[" + cameraId + "] has been opened", true);
        return;
      }
    }

    this.preferredCameraId2 = cameraId;
    if (!this.prepareCameraCaptureWrapper2()) {
      LogUtil.e("BRTC-Impl", "Fatal error when prepare camera capture wrapper #2");
      return;
    }

    videoViewManager.addVideoRendererWithBrtcVideoView(view, roomConfig.userId,
        true, false, BRTCVideoViewManager.VideoRenderType.SUB,
        null);

    BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId,
        BRTCVideoViewManager.VideoRenderType.SUB,
        null);
    if (brtcVideoRenderer == null) {
      LogUtil.e("BRTC-Impl", "startLocalPreview: brtcVideoRenderer is null");
      return;
    }
    // The view must be a BRTCAdaptCanvas. The first frame is reported twice, once by the Big
    // stream type and once by index 0.
    brtcVideoRenderer.setFirstRenderListener(new FirstRenderListener(new RenderCallback() {
      @Override
      public void onFrameSize(int width, int height) {
        postTask(() -> {
          listenerProxy.onFirstVideoFrame(roomConfig.userId, BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig, width, height);
          listenerProxy.onFirstVideoFrame(roomConfig.userId, 0, width, height);
        });
      }
    }, (BRTCAdaptCanvas) view));

    BRTCCoreVideoEncParam videoEncParam = new BRTCCoreVideoEncParam.Builder()
        .videoWidth(cameraSendVideoConfig2.resolution.width)
        .videoHeight(cameraSendVideoConfig2.resolution.height)
        .videoBitrate(cameraSendVideoConfig2.bitrate)
        .videoFps(cameraSendVideoConfig2.frameRate)
        .codecType(BRTCCoreVideoEncParam.BRTCCoreCodecType.fromIndex(cameraSendVideoConfig2.codec.ordinal()))
        .orientationMode(TypeConverter.toBRTCCoreOrientationMode(cameraSendVideoConfig2.orientationMode))
        .build();

    // Capture starts before rendering and before the native source and sink pointers are handed to
    // the core service.
    cameraCapturerWrapper2.startCapture(cameraSendVideoConfig2.resolution.width,
        cameraSendVideoConfig2.resolution.height, cameraSendVideoConfig2.frameRate);

    LogUtil.d("BRTC-Impl", "startLocalPreview2: VideoSource = " +
        cameraCapturerWrapper2.getNativeVideoSourcePointer() + ", VideoSink = " +
        brtcVideoRenderer.getNativeSinkPointer());

    brtcVideoRenderer.startRender();

    BRTCCoreService.startScreenCapture(BRTCCoreVideoStreamType.SUB,
        videoEncParam,
        cameraCapturerWrapper2.getNativeVideoSourcePointer(),
        brtcVideoRenderer.getNativeSinkPointer());
  }

}
