package com.baijiayun.livecore.wrapper.impl;

import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.listener.LPRecorderListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * What the current user publishes, told to the room as media publishes: which of camera and
 * microphone are on. No device is opened here; capture comes with the RTC engine.
 */
public class LPRTCRecorderImpl implements LPRecorder {

    private final LPSDKContext sdkContext;
    private boolean publishing;
    private boolean videoAttached;
    private boolean audioAttached;
    private boolean frontCamera = true;
    private LPConstants.LPResolutionType videoDefinition = LPConstants.LPResolutionType.LOW;
    private final List<LPRecorderListener> listeners = new ArrayList<>();
    private final BehaviorSubject<Boolean> subjectOfCameraOn = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> subjectOfMicOn = BehaviorSubject.createDefault(false);
    private final PublishSubject<LPConstants.LPScreenShareState> subjectOfScreenShare = PublishSubject.create();
    private Disposable disposableOfRemoteControl;

    public LPRTCRecorderImpl(LPSDKContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    /**
     * Follows the teacher's remote control of the current user's camera and microphone; called
     * once the speak queue runs.
     */
    public void subscribeAfterSpeakQueueVM() {
        RxUtils.dispose(disposableOfRemoteControl);
        disposableOfRemoteControl = sdkContext.getSpeakQueueVM().getObservableOfMediaControl()
                .filter(model -> model.user != null && sdkContext.getCurrentUser() != null
                        && TextUtils.equals(model.user.getUserId(), sdkContext.getCurrentUser().getUserId()))
                .subscribe(model -> {
                    if (model.videoOn != videoAttached) {
                        if (model.videoOn) attachVideo(); else detachVideo();
                    }
                    if (model.audioOn != audioAttached) {
                        if (model.audioOn) attachAudio(); else detachAudio();
                    }
                });
    }

    private void sendMediaPublish() {
        LPMediaModel media = new LPMediaModel();
        media.user = sdkContext.getCurrentUser();
        media.mediaId = sdkContext.getCurrentUser().getUserId();
        media.videoOn = publishing && videoAttached;
        media.audioOn = publishing && audioAttached;
        sdkContext.getRoomServer().requestMediaPublish(media);
    }

    @Override
    public boolean isPublishing() {
        return publishing;
    }

    @Override
    public void publish() {
        publishing = true;
        sendMediaPublish();
    }

    @Override
    public void stopPublishing() {
        if (!publishing) {
            return;
        }
        publishing = false;
        sendMediaPublish();
    }

    @Override
    public boolean isVideoAttached() {
        return videoAttached;
    }

    @Override
    public boolean isAudioAttached() {
        return audioAttached;
    }

    private void setAttached(boolean video, boolean audio) {
        boolean changed = video != videoAttached || audio != audioAttached;
        videoAttached = video;
        audioAttached = audio;
        subjectOfCameraOn.onNext(video);
        subjectOfMicOn.onNext(audio);
        if (changed && publishing) {
            sendMediaPublish();
        }
    }

    @Override
    public void attachVideo() {
        setAttached(true, audioAttached);
        for (LPRecorderListener listener : new ArrayList<>(listeners)) {
            listener.onReadyToPlay();
        }
    }

    @Override
    public void detachVideo() {
        setAttached(false, audioAttached);
    }

    @Override
    public void attachAudio() {
        setAttached(videoAttached, true);
    }

    @Override
    public void detachAudio() {
        setAttached(videoAttached, false);
    }

    @Override
    public void attachAVideo() {
        attachVideo();
        attachAudio();
    }

    @Override
    public void detachAVideo() {
        setAttached(false, false);
    }

    @Override
    public boolean isScreenSharing() {
        return false;
    }

    @Override
    public boolean getCameraOrientation() {
        return frontCamera;
    }

    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    @Override
    public void stopLocalPreview() {
    }

    @Override
    public LPConstants.LPResolutionType getVideoDefinition() {
        return videoDefinition;
    }

    @Override
    public LPConstants.LPResolutionType getMaxVideoDefinition() {
        return LPConstants.LPResolutionType._720;
    }

    @Override
    public LPError setCaptureVideoDefinition(LPConstants.LPResolutionType definition) {
        if (definition == null || definition.ordinal() > getMaxVideoDefinition().ordinal()) {
            return LPError.getNewError(LPError.CODE_ERROR_OUTOF_VIDEO_RESOLUTION_HIGH, "resolution not allowed");
        }
        videoDefinition = definition;
        return null;
    }

    @Override
    public void setDefaultNetUrlIndex(int index) {
    }

    @Override
    public void changeMusicModeOn(boolean musicModeOn) {
    }

    @Override
    public void addRecorderListener(LPRecorderListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeRecorderListener(LPRecorderListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Observable<Boolean> getObservableOfCameraOn() {
        return subjectOfCameraOn;
    }

    @Override
    public Observable<Boolean> getObservableOfMicOn() {
        return subjectOfMicOn;
    }

    @Override
    public Observable<LPConstants.LPScreenShareState> getObservableOfScreenShareState() {
        return subjectOfScreenShare;
    }

    /**
     * Ends with the room: the connections are already closed, so nothing is told to the room.
     */
    void release() {
        RxUtils.dispose(disposableOfRemoteControl);
        publishing = false;
        videoAttached = false;
        audioAttached = false;
        listeners.clear();
    }
}
