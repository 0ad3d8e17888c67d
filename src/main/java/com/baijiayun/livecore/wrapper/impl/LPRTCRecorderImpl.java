/*
 * Keeps the publishing flag and the camera and microphone attachment as its own state and drives
 * the engine from them. Each change is reported through Rx subjects and, while publishing, through
 * a media publish to the room server. Attach and detach calls go through setAttached, which
 * updates the two flags, emits them and decides whether the room must hear of the change. The
 * engine calls back on this object for device errors, the first local frame, the screen capture
 * state and uplink loss. The teacher's remote control, subscribed once the speak queue exists,
 * becomes the same attach, detach and mirror calls a screen would make.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.text.TextUtils;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.listener.LPRecorderListener;

import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * What the current user publishes through the RTC engine: the camera shows in the preview and the
 * microphone records while attached, the engine sends them while publishing, and the room is told
 * by a media publish which of the two are on. When the engine cannot open the camera or the
 * microphone, it is detached again, the room is told, and the error goes to the room's listener.
 * The engine's screen capture starting and stopping is the screen share's state; while it runs
 * the screen goes out as the user's video.
 */
public class LPRTCRecorderImpl implements LPRecorder, BJYRtcEventObserver {

    private final LPSDKContext sdkContext;
    private final BJYRtcEngine engine;
    private boolean publishing;
    private boolean videoAttached;
    private boolean audioAttached;
    private boolean frontCamera = true;
    private boolean musicMode;
    /** The engine captures the screen (between its screen capture's start and stop). */
    private boolean screenSharing;
    /** The camera was attached when the screen share was started. */
    private boolean cameraBeforeScreenShare;
    private LPCameraView preview;
    /**
     * Only a stored value until setCaptureVideoDefinition is called; the engine is not set to it
     * at construction.
     */
    private LPConstants.LPResolutionType videoDefinition = LPConstants.LPResolutionType.LOW;
    private float beautyLevel;
    private float whitenessLevel;
    private final List<LPRecorderListener> listeners = new ArrayList<>();
    /**
     * Behavior subjects replay their last value, so a new subscriber gets the current camera and
     * microphone state at once, which is false before any attach.
     */
    private final BehaviorSubject<Boolean> subjectOfCameraOn = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> subjectOfMicOn = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<BJYRtcCommon.VideoMirrorMode> subjectOfMirrorMode = BehaviorSubject.createDefault(BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR);
    /**
     * A publish subject, so a subscriber sees only state changes made after it subscribes.
     */
    private final PublishSubject<LPConstants.LPScreenShareState> subjectOfScreenShare = PublishSubject.create();
    /**
     * Has no default, so subscribers get nothing until the engine's first loss report.
     */
    private final BehaviorSubject<Integer> subjectOfUpLinkLossRate = BehaviorSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LPRTCRecorderImpl(LPSDKContext sdkContext, BJYRtcEngine engine) {
        this.sdkContext = sdkContext;
        this.engine = engine;
        // The engine must be non-null; this object stays one of its observers until release.
        engine.addEventObserver(this);
    }

    /**
     * Follows the teacher's remote control of the current user's camera and microphone and of
     * the mirroring of the current user's video; called once the speak queue runs.
     */
    public void subscribeAfterSpeakQueueVM() {
        // Cleared first, so calling this again replaces the subscriptions instead of doubling
        // them.
        disposables.clear();
        disposables.add(sdkContext.getSpeakQueueVM().getObservableOfMediaControl()
                .filter(model -> model.user != null && sdkContext.getCurrentUser() != null
                        && TextUtils.equals(model.user.getUserId(), sdkContext.getCurrentUser().getUserId()))
                .subscribe(model -> {
                    // Each device is compared against its current flag, so a control that repeats
                    // the present state starts or stops nothing.
                    if (model.videoOn != videoAttached) {
                        if (model.videoOn) attachVideo(); else detachVideo();
                    }
                    if (model.audioOn != audioAttached) {
                        if (model.audioOn) attachAudio(); else detachAudio();
                    }
                }));
        disposables.add(sdkContext.getSpeakQueueVM().getObservableOfMirrorMode()
                .filter(this::isForCurrentUser)
                .subscribe(model -> setLocalVideoMirrorMode(toMirrorMode(model))));
    }

    private boolean isForCurrentUser(LPMirrorModeModel model) {
        // A mirror setting for everyone applies even when the current user is unknown.
        if (model.isToAll) {
            return true;
        }
        if (sdkContext.getCurrentUser() == null) {
            return false;
        }
        // A match on either the user id or the user number is enough.
        return TextUtils.equals(model.to, sdkContext.getCurrentUser().getUserId())
                || TextUtils.equals(model.userNumber, sdkContext.getCurrentUser().getNumber());
    }

    private static BJYRtcCommon.VideoMirrorMode toMirrorMode(LPMirrorModeModel model) {
        // Only the value 1 counts as on. Example: horizontal 1 and vertical 0 give
        // HORIZONTAL_MIRROR; 0 and 0, or any value other than 1, give AUTO_MIRROR.
        boolean horizontal = model.horizonMirrorMode == 1;
        boolean vertical = model.verticalMirrorMode == 1;
        if (horizontal && vertical) {
            return BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR;
        }
        if (horizontal) {
            return BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR;
        }
        return vertical ? BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR : BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;
    }

    private void sendMediaPublish() {
        LPMediaModel media = new LPMediaModel();
        // The camera is the main session, which the media id leaves out.
        media.user = sdkContext.getCurrentUser();
        // Each flag is off unless the user is publishing, so devices attached before publish are
        // reported as on only when publish sends.
        media.videoOn = publishing && videoAttached;
        media.audioOn = publishing && audioAttached;
        sdkContext.getRoomServer().requestMediaPublish(media);
    }

    /** The engine's canvas in the preview, or null without a preview. */
    private BRTCAdaptCanvas previewCanvas() {
        if (preview == null) {
            return null;
        }
        // The canvas is made once and reused; any other holder view is replaced.
        if (!(preview.getHolderView() instanceof BRTCAdaptCanvas)) {
            preview.setHolderView(new BRTCAdaptCanvas(preview.getContext()));
        }
        return (BRTCAdaptCanvas) preview.getHolderView();
    }

    /**
     * The camera shows in the preview, which holds the engine's canvas.
     */
    private void startCamera() {
        // Without a preview the camera is not started, but attachVideo still marks video as
        // attached; setPreview starts the camera once a view arrives.
        if (preview == null) {
            return;
        }
        engine.startLocalPreview(frontCamera, previewCanvas());
        engine.muteLocalVideo(false);
    }

    @Override
    public void setPreview(LPCameraView preview) {
        this.preview = preview;
        if (videoAttached) {
            startCamera();
        }
    }

    @Override
    public LPCameraView getPreview() {
        return preview;
    }

    @Override
    public void startLocalPreview(LPCameraView preview) {
        this.preview = preview;
        startCamera();
    }

    @Override
    public boolean isPublishing() {
        return publishing;
    }

    @Override
    public void publish() {
        // The engine switches role only on the first publish; a repeated publish still resends the
        // media publish.
        if (!publishing) {
            engine.switchRole(true);
        }
        publishing = true;
        sendMediaPublish();
    }

    /**
     * Stops sending, closes the camera and the microphone, and tells the room both are off.
     */
    @Override
    public void stopPublishing() {
        if (!publishing) {
            return;
        }
        // Cleared before setAttached so that setAttached sends nothing; the single publish below
        // then reports both devices off.
        publishing = false;
        if (videoAttached) {
            engine.stopLocalPreview();
        }
        if (audioAttached) {
            engine.stopLocalAudio();
        }
        engine.switchRole(false);
        setAttached(false, false);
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
        // changed is worked out before the fields are overwritten. Both subjects emit on every
        // call, changed or not, but the room hears only of a change while publishing. Example:
        // attachAudio while audio is already attached emits true again but sends no publish.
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
        // Video is marked attached even when startCamera did nothing for lack of a preview.
        startCamera();
        setAttached(true, audioAttached);
    }

    @Override
    public void detachVideo() {
        // The engine is stopped only if video was attached; the flags are still set and emitted
        // either way.
        if (videoAttached) {
            engine.stopLocalPreview();
        }
        setAttached(false, audioAttached);
    }

    @Override
    public void attachAudio() {
        // Started in the current music mode, which changeMusicModeOn sets.
        engine.startLocalAudio(musicMode);
        engine.muteLocalAudio(false);
        setAttached(videoAttached, true);
    }

    @Override
    public void detachAudio() {
        if (audioAttached) {
            engine.stopLocalAudio();
        }
        setAttached(videoAttached, false);
    }

    @Override
    public void attachAVideo() {
        startCamera();
        engine.startLocalAudio(musicMode);
        engine.muteLocalAudio(false);
        setAttached(true, true);
    }

    @Override
    public void detachAVideo() {
        if (videoAttached) {
            engine.stopLocalPreview();
        }
        if (audioAttached) {
            engine.stopLocalAudio();
        }
        setAttached(false, false);
    }

    @Override
    public void onError(int code, String message) {
        if (code == BJYRtcEngine.ERR_CAMERA_START) {
            // On a camera failure, the preview is stopped and video detached only if it was
            // attached; the error goes to the room listener in both cases.
            if (videoAttached) {
                engine.stopLocalPreview();
                setAttached(false, audioAttached);
            }
            sdkContext.getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_OPEN_AUDIO_CAMERA_FAILED, message));
        } else if (code == BJYRtcEngine.ERR_NO_MIC_PERMISSION) {
            // On a missing microphone permission, audio is only marked detached, which tells the
            // room if the user is publishing.
            setAttached(videoAttached, false);
            sdkContext.getRoomErrorListener().onLivingError(LPError.getNewError(LPError.CODE_ERROR_OPEN_AUDIO_RECORD_FAILED, message));
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height) {
        // Iterates over a copy, so a listener may remove itself inside onReadyToPlay.
        for (LPRecorderListener listener : new ArrayList<>(listeners)) {
            listener.onReadyToPlay();
        }
    }

    @Override
    public void onScreenCaptureStateChanged(boolean started) {
        screenSharing = started;
        // startScreenShare forces video attached, so on stop the camera is shown again if it was
        // attached before the share; otherwise video is detached. Example: with the camera off, a
        // share that starts and stops leaves videoAttached false again.
        if (!started && videoAttached) {
            if (cameraBeforeScreenShare) {
                // the camera takes the screen's place again
                startCamera();
            } else {
                setAttached(false, audioAttached);
            }
        }
        subjectOfScreenShare.onNext(started ? LPConstants.LPScreenShareState.START : LPConstants.LPScreenShareState.STOP);
    }

    @Override
    public void startScreenShare() {
        // screenSharing is not set here; it follows the engine's onScreenCaptureStateChanged.
        engine.startScreenCapture(previewCanvas());
        // Must be read before setAttached below, which always leaves videoAttached true.
        cameraBeforeScreenShare = videoAttached;
        setAttached(true, audioAttached);
        // When not yet publishing, setAttached above sent nothing, and publish sends the media
        // publish with video on.
        if (!publishing) {
            publish();
        }
    }

    @Override
    public void stopScreenShare() {
        engine.stopScreenCapture();
    }

    @Override
    public boolean isScreenSharing() {
        return screenSharing;
    }

    @Override
    public boolean getCameraOrientation() {
        return frontCamera;
    }

    @Override
    public void switchCamera() {
        // Flipped before the engine call; startCamera also reads this flag later to pick the
        // camera.
        frontCamera = !frontCamera;
        engine.switchCamera(frontCamera);
    }

    @Override
    public void stopLocalPreview() {
        engine.stopLocalPreview();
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
        // Rejects null and any definition that comes after the maximum in the enum's order.
        // Example: _720 is accepted and sets 1280x720.
        if (definition == null || definition.ordinal() > getMaxVideoDefinition().ordinal()) {
            return LPError.getNewError(LPError.CODE_ERROR_OUTOF_VIDEO_RESOLUTION_HIGH, "resolution not allowed");
        }
        // Stored before the engine is told; getVideoDefinition returns this value.
        videoDefinition = definition;
        switch (definition) {
            case LOW:
                engine.setVideoResolution(320, 240);
                break;
            case HIGH:
                engine.setVideoResolution(640, 480);
                break;
            case _360:
                engine.setVideoResolution(640, 360);
                break;
            case _540:
                engine.setVideoResolution(960, 540);
                break;
            case _720:
                engine.setVideoResolution(1280, 720);
                break;
            default:
                engine.setVideoResolution(1920, 1080);
                break;
        }
        return null;
    }

    @Override
    public float getBeautyLevel() {
        return beautyLevel;
    }

    @Override
    public void setBeautyLevel(float level) {
        // Stored as given with no range check; getBeautyLevel returns the last value set.
        beautyLevel = level;
        engine.setBeautyLevel(beautyLevel);
    }

    @Override
    public float getWhitenessLevel() {
        return whitenessLevel;
    }

    @Override
    public void setWhitenessLevel(float level) {
        whitenessLevel = level;
        engine.setWhitenessLevel(whitenessLevel);
    }

    /**
     * The network line the user picked, among the player's lines of the mixed stream (the room
     * menu's line switch): the mixed stream is played from that line from now on.
     */
    @Override
    public void setDefaultNetUrlIndex(int index) {
        LPPlayer player = sdkContext.getAVManager().getPlayer();
        if (player != null) {
            player.switchCDNOfMixStream(index);
        }
    }

    /**
     * Music mode records the microphone at the music quality; the engine takes it at the next
     * start, so the microphone is started again while attached.
     */
    @Override
    public void changeMusicModeOn(boolean musicModeOn) {
        // While audio is detached, the new mode is only kept for the next attachAudio or
        // attachAVideo.
        musicMode = musicModeOn;
        if (audioAttached) {
            engine.startLocalAudio(musicMode);
        }
    }

    @Override
    public BJYRtcCommon.VideoMirrorMode getLocalVideoMirrorMode() {
        return subjectOfMirrorMode.getValue();
    }

    @Override
    public void setLocalVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode) {
        // The engine is set first and then the subject, so subscribers see a mode the engine
        // already has.
        engine.setLocalVideoMirrorMode(mode);
        subjectOfMirrorMode.onNext(mode);
    }

    @Override
    public Observable<BJYRtcCommon.VideoMirrorMode> getObservableOfLocalVideoMirrorMode() {
        return subjectOfMirrorMode;
    }

    @Override
    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener) {
        engine.setAudioFrameListener(listener);
    }

    @Override
    public void addRecorderListener(LPRecorderListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears each event once.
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

    @Override
    public Observable<Integer> getObservableOfUpLinkLossRate() {
        return subjectOfUpLinkLossRate;
    }

    @Override
    public void onUpLinkLossRate(int lossRate) {
        subjectOfUpLinkLossRate.onNext(lossRate);
    }

    /**
     * Ends with the room: the connections are already closed, so nothing is told to the room;
     * the engine leaves the room and closes the devices.
     */
    void release() {
        // The speak queue subscriptions end here. The subjects are not completed, no media publish
        // is sent, and the flags are reset without emitting.
        RxUtils.dispose(disposables);
        engine.removeEventObserver(this);
        publishing = false;
        videoAttached = false;
        audioAttached = false;
        preview = null;
        listeners.clear();
    }
}
