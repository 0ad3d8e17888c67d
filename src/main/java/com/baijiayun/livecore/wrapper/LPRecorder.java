package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.livecore.wrapper.listener.LPRecorderListener;

import org.jaltavia.sdk.BRTCListener;

import io.reactivex.Observable;

/**
 * What the current user publishes: camera and microphone, attached and published to the room
 * through the RTC engine.
 */
public interface LPRecorder {

    /**
     * The view the camera shows in while video is attached.
     */
    void setPreview(LPCameraView preview);

    LPCameraView getPreview();

    /**
     * Shows the camera in the view without publishing it.
     */
    void startLocalPreview(LPCameraView preview);

    boolean isPublishing();

    void publish();

    void stopPublishing();

    boolean isVideoAttached();

    boolean isAudioAttached();

    void attachVideo();

    void detachVideo();

    void attachAudio();

    void detachAudio();

    /**
     * Attaches camera and microphone together.
     */
    void attachAVideo();

    void detachAVideo();

    boolean isScreenSharing();

    /**
     * Shares the screen as the user's video (in the camera's place) and publishes it; the screen
     * share state tells when it runs.
     */
    void startScreenShare();

    /**
     * Ends the screen share; the camera comes back if it is attached.
     */
    void stopScreenShare();

    /**
     * True while the front camera is used.
     */
    boolean getCameraOrientation();

    void switchCamera();

    void stopLocalPreview();

    LPConstants.LPResolutionType getVideoDefinition();

    LPConstants.LPResolutionType getMaxVideoDefinition();

    LPError setCaptureVideoDefinition(LPConstants.LPResolutionType definition);

    /**
     * The camera's beauty (smoothing) level, 0 (off) to 1, as last set.
     */
    float getBeautyLevel();

    void setBeautyLevel(float level);

    /**
     * The camera's whitening level, 0 (off) to 1, as last set.
     */
    float getWhitenessLevel();

    void setWhitenessLevel(float level);

    void setDefaultNetUrlIndex(int index);

    void changeMusicModeOn(boolean musicModeOn);

    BJYRtcCommon.VideoMirrorMode getLocalVideoMirrorMode();

    void setLocalVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode);

    Observable<BJYRtcCommon.VideoMirrorMode> getObservableOfLocalVideoMirrorMode();

    void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener);

    void addRecorderListener(LPRecorderListener listener);

    void removeRecorderListener(LPRecorderListener listener);

    Observable<Boolean> getObservableOfCameraOn();

    Observable<Boolean> getObservableOfMicOn();

    Observable<LPConstants.LPScreenShareState> getObservableOfScreenShareState();

    /**
     * Loss of what the current user sends, in percent, as the engine reports it (every two seconds
     * while in the RTC room); a new subscriber gets the last report first.
     */
    Observable<Integer> getObservableOfUpLinkLossRate();
}
