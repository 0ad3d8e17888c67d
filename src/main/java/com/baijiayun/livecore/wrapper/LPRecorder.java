package com.baijiayun.livecore.wrapper;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.wrapper.listener.LPRecorderListener;

import io.reactivex.Observable;

/**
 * What the current user publishes: camera and microphone, attached and published to the room.
 * The members taking the camera view, the mirror mode and the audio-frame listener of the RTC
 * engine come with the audio/video chain.
 */
public interface LPRecorder {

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
     * True while the front camera is used.
     */
    boolean getCameraOrientation();

    void switchCamera();

    void stopLocalPreview();

    LPConstants.LPResolutionType getVideoDefinition();

    LPConstants.LPResolutionType getMaxVideoDefinition();

    LPError setCaptureVideoDefinition(LPConstants.LPResolutionType definition);

    void setDefaultNetUrlIndex(int index);

    void changeMusicModeOn(boolean musicModeOn);

    void addRecorderListener(LPRecorderListener listener);

    void removeRecorderListener(LPRecorderListener listener);

    Observable<Boolean> getObservableOfCameraOn();

    Observable<Boolean> getObservableOfMicOn();

    Observable<LPConstants.LPScreenShareState> getObservableOfScreenShareState();
}
