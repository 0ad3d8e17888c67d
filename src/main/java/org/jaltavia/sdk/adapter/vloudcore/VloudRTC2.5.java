package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;

import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.HardwareVideoEncoderFactory;
import com.baijiayun.Size;
import com.baijiayun.audio.AudioRoutingController;
import com.baijiayun.audio.WebRtcAudioUtils;
import com.baijiayun.bjyrtcengine.LogUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCExtraParamsParser;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.adapter.BRTCInnerDefine;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.sdk.ui.SdkDebugPanel;
import org.jaltavia.sdk.utils.BRTCUtility;
import org.jaltavia.sdk.utils.TypeConverter;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;
import org.jaltavia.webrtc.sdk.BRTCCoreCallbackListener;
import org.jaltavia.webrtc.sdk.BRTCCoreService;
import org.jaltavia.webrtc.sdk.BRTCUtils;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoEncParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;

public class VloudRTC2 extends BRTCAdapter implements InnerStateProvider {
    private boolean enableSmallStream;
    private BRTCSendVideoConfig smallSendVideoConfig;
    private boolean enableGrayscale;
    private BRTCCameraCaptureWrapper cameraCapturerWrapper;
    private BRTCInnerAudioFrameListener innerAudioFrameListener;
    private boolean enableVideoBkColored;
    private BRTCVideoViewManager videoViewManager;
    private String cameraEnumType;    // 摄像头枚举类型
    private boolean cameraToTexture;    // 采集视频是否输出到texture
    private String comments;    // 业务方的注释
    private SdkDebugPanel sdkDebugPanel;    // 调试面板
    private boolean isCustomVideoCaptureEnabled;
    private boolean autoSetSmallStreamRatio;
    private BRTCSendVideoConfig cameraSendVideoConfig;
    private BRTCCoreCallbackListener brtcCoreCallbackListener;

    @Override
    public void addLocalPreview2(BRTCVideoView videoView) {
        // The second local preview uses the SUB renderer keyed by the local user id. This method
        // only attaches a view and never creates the renderer.
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        if (brtcVideoRenderer != null) {
            int current = brtcVideoRenderer.addVideoView(videoView);
            LogUtil.i("BRTC-Impl", "After addLocalPreview2, current view count: " + current);
        } else {
            LogUtil.w("BRTC-Impl", "Not found BRTCVideoRenderer #2, do you forget to call startLocalPreview2 or muteLocalVideo2?");
        }
    }

    @Override
    public void addRemoteView(String userId, int videoStreamType, BRTCVideoView videoView) {
        // A view is attached only when a renderer for this user and stream type already exists.
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(userId, BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(videoStreamType), null);
        if (brtcVideoRenderer != null) {
            int current = brtcVideoRenderer.addVideoView(videoView);
            LogUtil.i("BRTC-Impl", "After addRemoteView, current view count for " + userId + ": " + current);
        } else {
            LogUtil.w("BRTC-Impl", "Not found BRTCVideoRenderer, do you forget to call startRemoteView?");
        }
    }

    @Override
    public void destroy() {
        // 不再监听core的回调
        BRTCCoreService.removeBRTCCoreCallbackListener(brtcCoreCallbackListener);
        brtcCoreCallbackListener = null;
        // 清除音频数据回调
        BRTCCoreService.removeAudioFrameCallback(innerAudioFrameListener);
        innerAudioFrameListener = null;
    }

    @Override
    public void enableAudioVolumeEvaluation(int interval) {
        // 开启或关闭音量评估，间隔最小为100
        BRTCCoreService.enableAudioVolumeEvaluation(Math.max(100, interval), interval > 0);
    }

    @Override
    public int enableCameraAutoFocus(final boolean enable) {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.enableCameraAutoFocus(enable);
        }
        // Without a camera wrapper, 0 is returned.
        return 0;
    }

    @Override
    public boolean enableCameraTorch(boolean enable) {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.enableTorch(enable);
        }
        return false;
    }

    @Override
    public void enableCustomVideoCapture(BRTCDef.BRTCVideoStreamType streamType, boolean enable) {
        BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_APICALL, "enableCustomVideoCapture, type:" + streamType + ", enable:" + enable);
        isCustomVideoCaptureEnabled = enable;
        // A single flag records the last call, whatever stream type it was for.
        BRTCCoreService.enableCustomVideoCapture(BRTCCoreVideoStreamType.getTypeByIndex(streamType.getValue()), enable);
    }

    @Override
    public int enableEncSmallVideoStream(boolean enable, BRTCSendVideoConfig smallVideoConfig) {
        // A null config returns -1 before any state changes, even when the call only disables the
        // small stream.
        if (smallVideoConfig == null) {
            return -1;
        }

        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变小流编码状态，是否启用小流：" + enable + "，小流编码参数：" + smallVideoConfig);
        LogUtil.i("BRTC-Impl", "enableEncSmallVideoStream: " + enable + ", " + smallVideoConfig);
        smallSendVideoConfig = smallVideoConfig;

        // The ratio fix reads cameraSendVideoConfig and writes into smallSendVideoConfig, which is
        // the caller's smallVideoConfig object, so the caller sees the adjusted width and height
        // afterwards. The log line prints the old resolution because it runs before the two
        // writes.
        if (autoSetSmallStreamRatio) {
            // 处理小流分辨率和大流不同长宽比的情况
            Size matchedResolution = BRTCUtility.matchSizeRatio(
                    new Size(cameraSendVideoConfig.resolution.width, cameraSendVideoConfig.resolution.height),
                    new Size(smallSendVideoConfig.resolution.width, smallSendVideoConfig.resolution.height)
            );
            LogUtil.i("BRTC-Impl", "Update small video resolution from " + smallVideoConfig.resolution + " to " + matchedResolution);
            smallSendVideoConfig.resolution.width = matchedResolution.width;
            smallSendVideoConfig.resolution.height = matchedResolution.height;
        }

        BRTCCoreService.enableSmallVideoStream(
                enable,
                new BRTCCoreVideoEncParam.Builder()
                        .videoWidth(smallSendVideoConfig.resolution.width)
                        .videoHeight(smallSendVideoConfig.resolution.height)
                        .videoBitrate(smallSendVideoConfig.bitrate)
                        .videoFps(smallSendVideoConfig.frameRate)
                        .codecType(BRTCCoreVideoEncParam.BRTCCoreCodecType.fromIndex(smallSendVideoConfig.codec.ordinal()))
                        .orientationMode(TypeConverter.toBRTCCoreOrientationMode(smallVideoConfig.orientationMode))
                        .build()
        );
        // 保存用户意愿是否编码小流
        enableSmallStream = enable;

        return 0;
    }

    @Override
    public void enableGrayScaleFilter(boolean enable) {
        // The flag is assigned before updateBeautyEnableState runs and is kept even when there is
        // no beauty manager.
        enableGrayscale = enable;
        if (BRTCCoreService.getBeautyManager() != null) {
            // 更新美颜模块的启用状态
            updateBeautyEnableState();
            BRTCCoreService.getBeautyManager().enableGrayscaleFilter(enable);
        }
    }

    @Override
    public void enableVideoCapture(boolean enable) {
        // 确保cameraCapturer对象已创建
        if (!createCameraCaptureWrapper()) {
            LogUtil.e("BRTC-Impl", "Failed to create CameraCaptureWrapper, cannot set video capture enabled state");
            return;
        }
        if (enable) {
            // Capture uses the size and frame rate of the camera send config.
            cameraCapturerWrapper.startCapture(cameraSendVideoConfig.resolution.width, cameraSendVideoConfig.resolution.height, cameraSendVideoConfig.frameRate);
        } else {
            cameraCapturerWrapper.stopCapture();
        }
    }

    @Override
    public void extraParamsChanged(List<BRTCExtraParamsParser.ChangedFieldInfo> changedFieldInfo) {
        // Block and field names are matched case-insensitively. Each field is checked with its own
        // if, so every matching branch runs.
        for (BRTCExtraParamsParser.ChangedFieldInfo fieldInfo : changedFieldInfo) {
            String blockName = fieldInfo.blockName;
            String fieldName = fieldInfo.fieldName;
            if (blockName.compareToIgnoreCase("brtc.global.config") == 0) {
                if (fieldName.compareToIgnoreCase("native_log") == 0) {
                    // 设置core的log等级和回调
                    if (BRTCExtraParamsParser.getInstance().isEnableNativeLog()) {
                        BRTCCoreService.setLogLevel(BRTCExtraParamsParser.getInstance().getNativeLogLevel());
                        BRTCCoreService.setLogCallback(brtcCoreLogCallback);
                    }
                }
                if (fieldName.compareToIgnoreCase("hw_dec_limit") == 0) {
                    // Every limit entry is added again whenever this field changes.
                    for (BRTCExtraParamsParser.HardwareDecoderLimitInfo item : BRTCExtraParamsParser.getInstance().getHardwareDecoderLimitInfoList()) {
                        BRTCCoreService.addVideoDecoderLimitInfo(item.codecName, item.maxInstanceCount);
                    }
                }
                if (fieldName.compareToIgnoreCase("debug_view_back_color") == 0) {
                    // 视频窗口背景色使用彩色
                    enableVideoBkColored = BRTCExtraParamsParser.getInstance().isUseCustomBkColorForVideoView();
                    // 更改已存在的VideoRender背景色
                    if (videoViewManager != null) {
                        videoViewManager.setEnableVideoBkColored(enableVideoBkColored);
                    }
                }
                if (fieldName.compareToIgnoreCase("debug_debugging_information") == 0) {
                    // The panel is created once, on first use, and reused by later changes.
                    if (sdkDebugPanel == null) {
                        sdkDebugPanel = new SdkDebugPanel(context);
                    }
                    sdkDebugPanel.showDebugPanel(BRTCExtraParamsParser.getInstance().isShowDebugPanel(), BRTCExtraParamsParser.getInstance().isShowDebugPanelwithLandscape());
                    sdkDebugPanel.setLocalUserId(roomConfig.userId);
                }
            } else if (blockName.compareToIgnoreCase("brtc.app.config") == 0) {
                if (fieldName.compareToIgnoreCase("comments") == 0) {
                    comments = BRTCExtraParamsParser.getInstance().getComments();
                }
            } else if (blockName.compareToIgnoreCase("brtc.audio.config") == 0) {
                if (fieldName.compareToIgnoreCase("builtInaec") == 0) {
                    BRTCCoreService.setAcousticEchoCanceler(BRTCExtraParamsParser.getInstance().isEnableBuiltInAec());
                }
                if (fieldName.compareToIgnoreCase("builtInns") == 0) {
                    BRTCCoreService.setNoiseSuppressor(BRTCExtraParamsParser.getInstance().isEnableBuiltInNs());
                }
                if (fieldName.compareToIgnoreCase("builtInagc") == 0) {
                    BRTCCoreService.setAutomaticGainControl(BRTCExtraParamsParser.getInstance().isEnableBuiltInAgc());
                }
                if (fieldName.compareToIgnoreCase("android_builtinaec_whitelist") == 0) {
                    // Manufacturer and model are joined with no separator, so a manufacturer "Foo"
                    // with model "X1" has to be listed as "FooX1". A match can only force AEC on.
                    // Without a match the earlier builtInaec setting stays as it was.
                    String targetName = Build.MANUFACTURER + Build.MODEL;
                    for (String s : BRTCExtraParamsParser.getInstance().getForceBuiltInAecList()) {
                        if (s.compareToIgnoreCase(targetName) == 0) {
                            BRTCCoreService.setAcousticEchoCanceler(true);
                            break;
                        }
                    }
                }
                if (fieldName.compareToIgnoreCase("android_audio_source_whitelist") == 0) {
                    // Only the model is compared here, unlike the AEC whitelist, which also
                    // includes the manufacturer.
                    String targetName = Build.MODEL;
                    for (String s : BRTCExtraParamsParser.getInstance().getSpecialAudioSourcelList()) {
                        if (s.compareToIgnoreCase(targetName) == 0) {
                            BRTCCoreService.setToggleAudioSource(true);
                            break;
                        }
                    }
                }
                if (fieldName.compareToIgnoreCase("android_audio_agc2_blacklist") == 0) {
                    String targetName = Build.MODEL;
                    for (String s : BRTCExtraParamsParser.getInstance().getAudioAgc2BlackList()) {
                        if (s.compareToIgnoreCase(targetName) == 0) {
                            // 关闭语音检测，并设置agc2自适应数字增益的初始值
                            JsonObject obj = new JsonObject();
                            JsonObject subObj = new JsonObject();
                            subObj.addProperty("voice_detection_enable", false);
                            subObj.addProperty("agc2_adaptive_digital_init_gain_db", BRTCExtraParamsParser.getInstance().getAgc2AdaptiveDigitalInitGainDb());
                            obj.add("brtc.audio.config", subObj);
                            BRTCCoreService.callExperimentalAPI(obj.toString());
                            break;
                        }
                    }
                }

                if (fieldName.compareToIgnoreCase("sdk_default_microphone_volume") == 0) {
                    BRTCCoreService.setMicrophoneVolume(BRTCExtraParamsParser.getInstance().getDefaultMicVolume());
                }
                if (fieldName.compareToIgnoreCase("sdk_default_speaker_volume") == 0) {
                    int speakerVolume = BRTCExtraParamsParser.getInstance().getDefaultSpeakerVolume();
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    WebRtcAudioUtils.adjustSpeakerVolume(audioManager, speakerVolume);
                }
                if (fieldName.compareToIgnoreCase("precreate_audiorecord") == 0) {
                    BRTCCoreService.enablePreCreateAudioRecord(BRTCExtraParamsParser.getInstance().isEnablePrecreateAudioRecord());
                }
                if (fieldName.compareToIgnoreCase("use_legacy_audio_track") == 0) {
                    BRTCCoreService.useLegacyAudioTrack(BRTCExtraParamsParser.getInstance().isUseLegacyAudioTrack());
                }
            } else if (blockName.compareToIgnoreCase("brtc.video.params") == 0) {
                if (fieldName.compareToIgnoreCase("local_mirror") == 0) {
                    // 本地预览镜像
                    int mode = BRTCExtraParamsParser.getInstance().getLocalMirrorMode();
                    // Clamps the configured mode into the range from NONE to
                    // FRONT_HORIZONTAL_REAR_NONE so values()[mode] cannot go out of bounds; for
                    // example, -1 becomes NONE's ordinal and 99 becomes
                    // FRONT_HORIZONTAL_REAR_NONE's ordinal.
                    mode = Math.max(mode, BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.NONE.ordinal());
                    mode = Math.min(mode, BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.FRONT_HORIZONTAL_REAR_NONE.ordinal());

                    setLocalViewMirror(BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.values()[mode]);
                }
                if (fieldName.compareToIgnoreCase("enc_mirror") == 0) {
                    // 编码镜像
                    setVideoEncodeMirrorMode(BRTCDef.BRTCVideoEncodeMirrorMode.fromIndex(BRTCExtraParamsParser.getInstance().getEncodeMirrorMode()));
                }
                if (fieldName.compareToIgnoreCase("codec_name") == 0) {
                    // Only logs the code; this method makes no codec change.
                    LogUtil.i("BRTC-Impl", "Set video codec to " + BRTCExtraParamsParser.getInstance().getVideoCodecNameCode() + " by experimental call");
                }
                if (fieldName.compareToIgnoreCase("auto_set_smallstream_ratio") == 0) {
                    // This affects only later enableEncSmallVideoStream calls. The resolution
                    // already sent is not recomputed.
                    autoSetSmallStreamRatio = BRTCExtraParamsParser.getInstance().isAutoSetSmallStreamRatio();
                }
                if (fieldName.compareToIgnoreCase("android_hardware_encode_blacklist") == 0) {
                    List<String> blackList = BRTCExtraParamsParser.getInstance().getVideoHardwareEncoderBlackList();
                    // Appends to a static list shared by every instance, so repeated changes can
                    // add the same models more than once, and nothing here removes entries.
                    HardwareVideoEncoderFactory.H264_HW_EXCEPTION_MODELS.addAll(blackList);
                }
                if (fieldName.compareToIgnoreCase("android_hw_enc_except_manufactors") == 0) {
                    List<String> manufactors = BRTCExtraParamsParser.getInstance().getVideoHwEncodeExceptionManufactors();
                    // Same as the model list: the manufacturers are appended to a static list and
                    // are never removed here.
                    HardwareVideoEncoderFactory.H264_HW_EXCEPTION_MANUFACTORS.addAll(manufactors);
                }
                if (fieldName.compareToIgnoreCase("camera_enum_type") == 0) {
                    cameraEnumType = BRTCExtraParamsParser.getInstance().getCameraType();
                    // Both values are only stored here.
                    cameraToTexture = BRTCExtraParamsParser.getInstance().isCameraToTexture();
                }
                if (fieldName.compareToIgnoreCase("video_hw_decoder_limit") == 0) {
                    Size size = BRTCExtraParamsParser.getInstance().getVideoHardwareDecoderSizeLimit();
                    BRTCCoreService.setVideoDecoderWHLimit(size.width, size.height);
                }
            } else if (blockName.compareToIgnoreCase("brtc.field.trials") == 0) {
                for (Map.Entry<String, String> entry : BRTCExtraParamsParser.getInstance().getFieldTrialsMap().entrySet()) {
                    LogUtil.i("BRTC-Impl", "Add field trial: " + entry.getKey() + ", value: " + entry.getValue());
                    // Key and value are joined with no separator, so the value must carry its own
                    // delimiter. Every entry in the map is added again each time any field of this
                    // block changes.
                    BRTCCoreService.addFieldTrials(entry.getKey() + entry.getValue());
                }
            }
        }
    }

    /**
     * Copies a raw resource into the app's external files directory and overwrites any file with
     * the same name. It returns the absolute path on success, or null if reading or writing
     * throws.
     */
    public String extractAudioRawDataToFile(Context context, int resId, String fileName) {
        Resources resources = context.getResources();
        InputStream in = null;
        FileOutputStream out = null;
        File outFile = new File(context.getExternalFilesDir(null), fileName);

        String outFilePath = null;
        boolean outputSuccess = false;
        try {
            in = resources.openRawResource(resId);
            out = new FileOutputStream(outFile);

            byte[] targetData = new byte[1024];
            int len = in.read(targetData);
            // read returns -1 at end of stream, which ends the loop.
            while (len > 0) {
                out.write(targetData, 0, len);

                len = in.read(targetData);
            }

            out.flush();
            // Success is marked only after every byte has been written and flushed; a failure
            // while closing does not undo it.
            outputSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (outputSuccess) {
            outFilePath = outFile.getAbsolutePath();
        }
        return outFilePath;
    }

    @Override
    public String[] getCameraNames() {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.getCameraNames();
        } else {
            // Without a camera wrapper, an empty array is returned rather than null.
            return new String[0];
        }
    }

    @Override
    public List<BRTCDef.BRTCCameraCaptureFormat> getCameraSupportFormat(String cameraId) {
        if (cameraCapturerWrapper != null) {
            List<CameraEnumerationAndroid.CaptureFormat> cameraSupportFormats = cameraCapturerWrapper.getCameraSupportFormats(cameraId);
            List<BRTCDef.BRTCCameraCaptureFormat> list = new ArrayList<>();
            for (CameraEnumerationAndroid.CaptureFormat f : cameraSupportFormats) {
                list.add(new BRTCDef.BRTCCameraCaptureFormat(f.width, f.height));
            }
            return list;
        } else {
            // Without a camera wrapper, an immutable empty list is returned.
            return Collections.emptyList();
        }
    }

    @Override
    public Float getCameraZoomMaxRatio() {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.getCameraZoomMaxRatio();
        } else {
            // -1 marks that no camera wrapper exists.
            return -1f;
        }
    }

    @Override
    public BRTCDef.BRTCAudioRoute getCurrentAudioRoute() {
        AudioRoutingController.AudioRoute route = BRTCCoreService.getCurrentAudioRoute();
        switch (route) {
            case EARPIECE:
                return BRTCDef.BRTCAudioRoute.BRTCAudioModeEarpiece;
            case HEADSET:
                return BRTCDef.BRTCAudioRoute.BRTCAudioModeWiredHeadset;
            case HEADSET_BLUETOOTH:
                return BRTCDef.BRTCAudioRoute.BRTCAudioModeBlueTooth;
            default:
                // SPEAKER_PHONE and any other route not listed above map to the speakerphone.
                return BRTCDef.BRTCAudioRoute.BRTCAudioModeSpeakerphone;
        }
    }

}
