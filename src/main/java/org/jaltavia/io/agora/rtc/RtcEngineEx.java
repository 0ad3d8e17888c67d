/*
 * The abstract surface of an Agora-style RTC engine. An implementation supplies every operation:
 * channel membership, local and remote audio and video, encoder settings, audio mixing and event
 * handlers registered through addHandler. Most methods return an int status.
 * getAudioMixingCurrentPosition returns a position, and addHandler returns nothing.
 */
package org.jaltavia.io.agora.rtc;

import org.jaltavia.io.agora.rtc.video.VideoCanvas;
import org.jaltavia.io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The RTC engine interface of the Agora-style API. The methods return 0 on success or a negative
 * error code.
 */
public abstract class RtcEngineEx {
    public abstract int adjustPlaybackSignalVolume(int volume);

    public abstract int disableVideo();

    public abstract int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad);

    public abstract int enableDualStreamMode(boolean enable);

    public abstract int enableLocalAudio(boolean enable);

    public abstract int enableLocalVideo(boolean enable);

    public abstract int enableVideo();

    public abstract long getAudioMixingCurrentPosition();

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int muteAllRemoteAudioStreams(boolean mute);

    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    public abstract int setAudioMixingPosition(int pos);

    /**
     * profile and scenario take the numbers that Constants.AudioProfile and
     * Constants.AudioScenario list in order.
     */
    public abstract int setAudioProfile(int profile, int scenario);

    public abstract int setClientRole(int role);

    public abstract int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

    public abstract int setLogFile(String filePath);

    public abstract int setParameters(String parameter);

    /**
     * A new configuration's fields default to 640x360 at 15 fps and 400 kbps.
     */
    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration);

    /**
     * Constants.convertToBrtcVideoEncParam maps such profile numbers to BRTC encoder settings, in
     * steps of ten per resolution.
     */
    public abstract int setVideoProfile(int profile, boolean swapWidthAndHeight);

    public abstract int setupLocalVideo(VideoCanvas local);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

    public abstract int stopAudioMixing();

    public abstract int switchCamera();

    /**
     * The handler receives the engine's events as IRtcEngineEventHandler callbacks.
     */
    public abstract void addHandler(IRtcEngineEventHandler handler);

    public abstract int enableWebSdkInteroperability(boolean enabled);

    public abstract int setChannelProfile(int profile);
}
